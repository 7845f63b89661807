/*
 * Gathers up to four preloaded home sections (top banners, sub-banner specials, hot matches and
 * hot anchors) into one shared list, sorts them by level, and publishes a copy through a
 * LiveDataResult. Callers first store each preload id with its setter, then call startListenData,
 * which registers a listener for every id above zero. Each listener adds its section to cacheData
 * while holding the cacheData lock, counts its arrival whether it succeeded or failed, resets its
 * id to 0 and asks buildLiveDataResult to publish. Publishing only happens once four arrivals are
 * counted, so all four ids must be positive in the same round. The hot-anchor listener also keeps
 * the paging state, which clearRecommendCacheData resets.
 */
package com.galvarel.app.live.provider;

import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorBannerBeanGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatchGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorResponse;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorSpecialGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorTodayHotGroup;
import com.galvarel.app.base.baselib.utils.utils.AnchorConstant;
import com.galvarel.app.base.common.data.bean.LevelComparable;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveLoadDataManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile LiveLoadDataManager instance = null;

    public static LiveLoadDataManager getInstance() {
        if (instance == null) {
            synchronized (LiveLoadDataManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new LiveLoadDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Orders sections by ascending level using only the sign of level1 - level2; for levels 3 and
     * 1 it returns 1, so the level-1 section sorts before the level-3 one.
     */
    public static Comparator comparator = new Comparator<LevelComparable>() {
        @Override
        public int compare(LevelComparable data1, LevelComparable data2) {
            int level1 = data1.getLevel();
            int level2 = data2.getLevel();
            int num = level1 - level2;
            if (num > 0) {
                return 1;
            }
            return (num < 0) ? -1 : 0;
        }
    };
    private int homeLoadId;
    private int bannerLoadId;
    private int hotMatchLoadId;
    private int subBannerLoadId;
    private int hotAnchorLoadId;
    /**
     * 设置主页加载的id
     */
    public void setHomeLoadId(int homeLoadId) {
        this.homeLoadId = homeLoadId;
    }

    /**
     * 设置首页banner id
     */
    public void setBannerLoadId(int bannerLoadId) {
        this.bannerLoadId = bannerLoadId;
    }

    public int getBannerLoadId() {
        return bannerLoadId;
    }

    public void setHotMatchLoadId(int hotMatchLoadId) {
        this.hotMatchLoadId = hotMatchLoadId;
    }

    public int getHotMatchLoadId() {
        return hotMatchLoadId;
    }

    public void setSubBannerLoadId(int subBannerLoadId) {
        this.subBannerLoadId = subBannerLoadId;
    }

    public int getSubBannerLoadId() {
        return subBannerLoadId;
    }

    public int getHotAnchorLoadId() {
        return hotAnchorLoadId;
    }

    public void setHotAnchorLoadId(int hotAnchorLoadId) {
        this.hotAnchorLoadId = hotAnchorLoadId;
    }

    /**
     * True only after at least one section has been added since the last clear.
     */
    public boolean hasRecommendCacheData() {
        return cacheData != null && !cacheData.isEmpty();
    }

    /**
     * Unlike startListenData, this also resets the paging fields, returning to page 1 with
     * load-more off.
     */
    public void clearRecommendCacheData() {
        cacheData.clear();
        failCount = 0;
        count = 0;
        pageNum = 1;
        totalCount = 0;
        enableLoadMore = false;
    }

    /**
     * Holds the sections built so far and is also the lock every listener synchronizes on.
     */
    private List<LevelComparable> cacheData = new ArrayList();
    /**
     * Counts listeners whose preload result reported failure.
     */
    private int failCount = 0;
    /**
     * Number of listener arrivals in the current round, successes and failures alike;
     * buildLiveDataResult publishes at exactly 4.
     */
    private int count = 0;
    private LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();

    public int getCount() {
        return count;
    }

    public List<LevelComparable> getCacheData() {
        return cacheData;
    }

    public LiveDataResult<List<MultiItemEntity>> getResult() {
        return result;
    }

    /**
     * Next hot-anchor page; starts at 1 and goes up by one after each successful hot-anchor
     * arrival.
     */
    private int pageNum = 1;

    public int getPageNum() {
        return pageNum;
    }

    private int totalCount = 0;

    public int getTotalCount() {
        return totalCount;
    }

    private boolean enableLoadMore;

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /**
     * Resets the arrival counters and the section list but keeps pageNum, totalCount and
     * enableLoadMore. Any id that is 0, because it was never set or was already consumed,
     * registers no listener for this round.
     */
    public void startListenData() {
        failCount = 0;
        count = 0;
        cacheData.clear();
        int bannerLoadId = LiveLoadDataManager.getInstance().getBannerLoadId();
        if (bannerLoadId > 0) {
            Preloader.listenData(bannerLoadId, new DataListener<PreloaderResult<List<CommonBannerInfo>>>() {
                @Override
                public void onDataArrived(PreloaderResult<List<CommonBannerInfo>> preloaderResult) {
                    // All four listeners change the same list and counters, so each arrival runs
                    // under the cacheData lock.
                    synchronized (cacheData) {
                        if (preloaderResult.isSucceed()) {
                            handlerBannerData(cacheData, preloaderResult.getData());
                        } else {
                            failCount++;
                        }
                        count++;
                        // Clearing the id means a later startListenData skips this section until a
                        // new load id is set.
                        LiveLoadDataManager.getInstance().setBannerLoadId(0);
                        buildLiveDataResult();
                    }
                }
            });
        }

        int subBannerLoadId = LiveLoadDataManager.getInstance().getSubBannerLoadId();
        if (subBannerLoadId > 0) {
            Preloader.listenData(subBannerLoadId, new DataListener<PreloaderResult<Anchor>>() {
                @Override
                public void onDataArrived(PreloaderResult<Anchor> preloaderResult) {
                    synchronized (cacheData) {
                        if (preloaderResult.isSucceed()) {
                            handlerSubBanner(cacheData, preloaderResult.getData());
                        } else {
                            failCount++;
                        }
                        count++;
                        LiveLoadDataManager.getInstance().setSubBannerLoadId(0);
                        buildLiveDataResult();
                    }
                }
            });
        }

        int hotMatchLoadId = LiveLoadDataManager.getInstance().getHotMatchLoadId();
        if (hotMatchLoadId > 0) {
            Preloader.listenData(hotMatchLoadId, new DataListener<PreloaderResult<List<AnchorHotMatch>>>() {
                @Override
                public void onDataArrived(PreloaderResult<List<AnchorHotMatch>> preloaderResult) {
                    synchronized (cacheData) {
                        if (preloaderResult.isSucceed()) {
                            handlerHotMatch(cacheData, preloaderResult.getData());
                        } else {
                            failCount++;
                        }
                        count++;
                        LiveLoadDataManager.getInstance().setHotMatchLoadId(0);
                        buildLiveDataResult();
                    }
                }
            });
        }

        int hotAnchorLoadId = LiveLoadDataManager.getInstance().getHotAnchorLoadId();
        if (hotAnchorLoadId > 0) {
            Preloader.listenData(hotAnchorLoadId, new DataListener<PreloaderResult<AnchorResponse>>() {
                @Override
                public void onDataArrived(PreloaderResult<AnchorResponse> preloaderResult) {
                    synchronized (cacheData) {
                        if (preloaderResult.isSucceed()) {
                            AnchorResponse anchorResponse = preloaderResult.getData();
                            // Compared before the increment. With pageNum 1 and totalPage 3,
                            // load-more is enabled and pageNum becomes 2. With totalPage 1 it
                            // stays off.
                            enableLoadMore = pageNum < anchorResponse.totalPage;
                            ++pageNum;
                            totalCount = anchorResponse.totalCount;
                            // An empty or missing list still counts as an arrival but adds no
                            // section.
                            if (anchorResponse.list != null && !anchorResponse.list.isEmpty()) {
                                handlerHotAnchor(cacheData, anchorResponse.list);
                            }
                        } else {
                            failCount++;
                        }
                        count++;
                        LiveLoadDataManager.getInstance().setHotAnchorLoadId(0);
                        buildLiveDataResult();
                    }
                }
            });
        }
    }

    /**
     * Runs after every arrival, but the first three calls do nothing because count is still below
     * 4.
     */
    private void buildLiveDataResult() {
        if (count == 4) {
            try {
                if (cacheData != null) {
                    // Sorting makes the section order follow the AnchorConstant levels rather than
                    // the order in which the preloads arrived.
                    Collections.sort(cacheData, comparator);
                    List<MultiItemEntity> newList = new ArrayList<>();
                    // Publishes a copy, so a later clear of cacheData does not empty the list
                    // already handed to observers.
                    newList.addAll(cacheData);
                    result.setData(newList);
                } else {
                    result.setError(-1, "网络异常");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while sorting or copying is reported to observers as an error with
                // code -1 instead of data.
                result.setError(-1, "网络异常");
            }
        }
    }

    /**
     * Adds nothing for a null or empty list. Otherwise it gives each non-null banner a placeholder
     * drawable that matches the current skin, then adds all banners as one group at LEVEL_BANNER.
     */
    public static void handlerBannerData(List<LevelComparable> tempList, List<CommonBannerInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (CommonBannerInfo commonBannerInfo : data) {
            if (commonBannerInfo != null) {
                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                    commonBannerInfo.setDefaultResId(R.drawable.icon_default_hor_dark);
                } else {
                    commonBannerInfo.setDefaultResId(R.drawable.icon_default_hor);
                }
            }
        }
        AnchorBannerBeanGroup anchorBannerGroup = new AnchorBannerBeanGroup();
        anchorBannerGroup.setLevel(AnchorConstant.LEVEL_BANNER);
        anchorBannerGroup.setBannerBeans(data);
        tempList.add(anchorBannerGroup);
    }

    /**
     * Exceptions are printed and swallowed, so a bad reply simply adds no specials section while
     * the caller still counts the arrival.
     */
    public static void handlerSubBanner(List<LevelComparable> tempList, Anchor data) {
        try {
            // A reply without a banner list leaves Anchor's empty default, so the section is left
            // out.
            if (data == null || data.getBannerList().isEmpty()) {
                return;
            }
            AnchorSpecialGroup anchorSepcialGroup = new AnchorSpecialGroup();
            anchorSepcialGroup.setLevel(AnchorConstant.LEVEL_SPECAIL);
            anchorSepcialGroup.setSpecials(data.getBannerList());
            tempList.add(anchorSepcialGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a non-empty match list in one group at LEVEL_HOT_MATCH. A null or empty list adds
     * nothing.
     */
    public static void handlerHotMatch(List<LevelComparable> tempList, List<AnchorHotMatch> data) {
        try {
            if (data != null && !data.isEmpty()) {
                AnchorHotMatchGroup anchorHotMatchs = new AnchorHotMatchGroup();
                anchorHotMatchs.setLevel(AnchorConstant.LEVEL_HOT_MATCH);
                anchorHotMatchs.setHotMatchs(data);
                tempList.add(anchorHotMatchs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps a non-empty anchor list in one group at LEVEL_HOT_ANCHOR, the same way handlerHotMatch
     * does for matches.
     */
    public static void handlerHotAnchor(List<LevelComparable> tempList, List<AnchorInfo> data) {
        if (data != null && !data.isEmpty()) {
            AnchorTodayHotGroup hotAnchorGroup = new AnchorTodayHotGroup();
            hotAnchorGroup.setLevel(AnchorConstant.LEVEL_HOT_ANCHOR);
            hotAnchorGroup.setHotAnchors(data);
            tempList.add(hotAnchorGroup);
        }
    }
}
