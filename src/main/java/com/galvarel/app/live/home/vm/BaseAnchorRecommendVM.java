/*
 * Builds the anchor recommendation feed from four independent requests (banners, the sub-banner
 * anchor, hot matches, and the hot-anchor page loaded through the inherited refresh), merging each
 * answer into tempList through LiveLoadDataManager helpers. Every callback reports to
 * onResultBack, which counts the answers and, at the fourth, sorts the merged list and publishes
 * it once to the LiveData supplied by setRecommendData. Before fetching, refresh tries the data
 * held by LiveLoadDataManager and polls briefly if that data is still incomplete. setOwner must be
 * called with an owner first, so that the hot-anchor result is observed and the handler exists.
 */
package com.galvarel.app.live.home.vm;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.LevelComparable;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.live.provider.LiveLoadDataManager;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAnchorRecommendVM extends LoadMoreVM<AnchorInfo> {
    private LiveHttpApi api = new LiveHttpApi();
    private CommonApi commonApi = new CommonApi();
    /**
     * Holds the items from all four sources for one load round; it is cleared when a round starts
     * and again after its contents are copied out.
     */
    private List<LevelComparable> tempList = new ArrayList<>();
    private MutableLiveData<LiveDataResult<List<MultiItemEntity>>> recommendData;
    /**
     * count is how many of the four sources have answered in this round, and successCount is how
     * many of them succeeded; both go back to 0 when a round starts or finishes.
     */
    private int count = 0, successCount = 0;
    /**
     * True from intiData until the fourth answer arrives, so refresh and intiData ignore calls
     * while a round is in flight.
     */
    private boolean isLoadding = false;
    private int waitCount = 0;
    private Handler handler;
    /**
     * Polls the shared manager after refresh finds its data partly filled. It first runs 200 ms
     * after refresh, then every 250 ms; waitCount reaches 4 on the fourth run, so after about 200
     * + 3 × 250 = 950 ms without a complete set it falls back to a network round.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            waitCount++;
            // A manager count of 4 matches a complete round, so its result and paging state are
            // adopted and then cleared through clearRecommendCacheData.
            if (LiveLoadDataManager.getInstance().getCount() == 4) {
                recommendData.setValue(LiveLoadDataManager.getInstance().getResult());
                pageNum = LiveLoadDataManager.getInstance().getPageNum();
                isEnableLoadMore = LiveLoadDataManager.getInstance().isEnableLoadMore();
                totalCount = LiveLoadDataManager.getInstance().getTotalCount();
                LiveLoadDataManager.getInstance().clearRecommendCacheData();
            } else if (waitCount <= 3) {
                handler.postDelayed(runnable, 250);
            } else {
                intiData();
            }
        }
    };

    public BaseAnchorRecommendVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void setOwner(LifecycleOwner owner) {
        if (owner != null) {
            // Routes the inherited refresh result, the hot-anchor list, into refreshObsesrver,
            // which supplies one of the four answers that onResultBack waits for.
            refreshData.observe(owner, refreshObsesrver);
            handler = new LifecycleHandler(owner);
        }
        LiveLoadDataManager.getInstance().getCacheData();
    }

    public MutableLiveData<LiveDataResult<List<AnchorInfo>>> getLoadMoreData() {
        return loadMoreData;
    }

    @Override
    protected void load() {
        // Asks for page 1 with a page size of 1000, so the hot-anchor list arrives in a single
        // request instead of in pages.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        api.getHotAnchor(map, getScopeCallback());
    }

    /**
     * Clears the inherited isReset flag, then loads again through load().
     */
    public void reload() {
        isReset = false;
        load();
    }

    @Override
    public void refresh() {
        if (isLoadding)
            return;
        if (LiveLoadDataManager.getInstance().hasRecommendCacheData()) {
            waitCount = 0;
            Logan.i("0xpre", "主播推荐页读取缓存");
            // A manager count of 2 or 3 is treated as a round still filling, so the runnable
            // polls; 4 is used at once; any other value starts a fresh network round.
            if (LiveLoadDataManager.getInstance().getCount() == 2 || LiveLoadDataManager.getInstance().getCount() == 3) {
                handler.postDelayed(runnable, 200);
            } else if (LiveLoadDataManager.getInstance().getCount() == 4) {
                recommendData.setValue(LiveLoadDataManager.getInstance().getResult());
                pageNum = LiveLoadDataManager.getInstance().getPageNum();
                isEnableLoadMore = LiveLoadDataManager.getInstance().isEnableLoadMore();
                totalCount = LiveLoadDataManager.getInstance().getTotalCount();
                LiveLoadDataManager.getInstance().clearRecommendCacheData();
            } else {
                intiData();
            }
        } else {
            Logan.i("0xpre", "主播推荐页从网络获取");
            intiData();
        }
    }

    /**
     * Starts a round by resetting the accumulators, then fires the banner, sub-banner and
     * hot-match requests and the inherited refresh for hot anchors; the four answers may arrive in
     * any order.
     */
    private void intiData() {
        if (isLoadding)
            return;
        isLoadding = true;
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.clear();
        count = 0;
        successCount = 0;

        loadBannerData();
        loadSubBanner();
        getHotMatch();
        super.refresh();
    }

    /**
     * A missing, failed or throwing hot-anchor result still counts as one answer through
     * onResultBack(false), so the round can reach 4.
     */
    private Observer<LiveDataResult<List<AnchorInfo>>> refreshObsesrver = new Observer<LiveDataResult<List<AnchorInfo>>>() {
        @Override
        public void onChanged(LiveDataResult<List<AnchorInfo>> listLiveDataResult) {
            try {
                if (listLiveDataResult != null && listLiveDataResult.isSuccessed()) {
                    handlerHotAnchor(listLiveDataResult.getData());
                } else {
                    onResultBack(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onResultBack(false);
            }
        }
    };

    /**
     * Each source reports here once per round. Example: the banner request fails and the other
     * three succeed, giving count 4 and successCount 3, so the merged list is published; error -1
     * is published only when all four fail.
     */
    private void onResultBack(boolean isSuccess) {
        count++;
        if (isSuccess) {
            successCount++;
        }
        Logan.i("0xpre", "count=" + count + ", successCount=" + successCount);
        if (count == 4) {
            // Cleared before publishing, so an observer that reacts to the result can start a new
            // refresh.
            isLoadding = false;
            LiveDataResult<List<MultiItemEntity>> result = new LiveDataResult<>();
            try {
                if (successCount > 0) {
                    if (tempList != null) {
                        // Sorting with LiveLoadDataManager.comparator interleaves items from the
                        // different sources into one feed; copying them into a new list keeps the
                        // published data intact when tempList is cleared below.
                        Collections.sort(tempList, LiveLoadDataManager.comparator);
                        List<? extends MultiItemEntity> t = tempList;
                        List<MultiItemEntity> list = new ArrayList<>();
                        list.addAll(t);
                        result.setData(list);
                    } else {
                        result.setError(-1, "网络异常");
                    }
                } else {
                    result.setError(-1, "网络异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setError(-1, "网络异常");
            }
            tempList.clear();
            count = 0;
            successCount = 0;
            Logan.i("0xpre", "主播推荐页获取数据获取成功1");
            // Results are dropped if setRecommendData was never called.
            if (recommendData != null) {
                recommendData.setValue(result);
            }
        }
    }

    private void handlerBannerData(List<CommonBannerInfo> data) {
        LiveLoadDataManager.handlerBannerData(tempList, data);
    }

    protected void loadBannerData() {
        commonApi.getBanner(1, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                handlerBannerData(data);
                onResultBack(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onResultBack(false);
            }
        });
    }

    private void handlerSubBanner(Anchor data) {
        LiveLoadDataManager.handlerSubBanner(tempList, data);
    }

    protected void loadSubBanner() {
        api.getAnchorBanner(new ScopeCallback<Anchor>(this) {
            @Override
            public void onSuccess(Anchor data) {
                handlerSubBanner(data);
                onResultBack(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onResultBack(false);
            }
        });
    }

    private void handlerHotMatch(List<AnchorHotMatch> data) {
        LiveLoadDataManager.handlerHotMatch(tempList, data);
    }

    public void getHotMatch() {
        api.getAnchorHotMatch(new ScopeCallback<List<AnchorHotMatch>>(this) {
            @Override
            public void onSuccess(List<AnchorHotMatch> data) {
                handlerHotMatch(data);
                onResultBack(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onResultBack(false);
            }
        });
    }

    /**
     * Merges the hot anchors and reports success; an exception thrown while merging is caught by
     * the observer and reported as a failure instead.
     */
    private void handlerHotAnchor(List<AnchorInfo> data) {
        LiveLoadDataManager.handlerHotAnchor(tempList, data);
        onResultBack(true);
    }

    /**
     * Supplies the LiveData that receives merged results, both from network rounds and from the
     * manager's data; it must be set before refresh, because the cached paths call setValue on it
     * without a null check.
     */
    public void setRecommendData(MutableLiveData<LiveDataResult<List<MultiItemEntity>>> recommendData) {
        this.recommendData = recommendData;
    }
}
