/*
 * Builds the hot news tab by combining two independent requests, the hot list page and a banner
 * list, and posting them together once both have answered. refresh sets a countdown of 2 and bumps
 * requestId. Each callback of the current round stores its result and calls onResultBack, and the
 * last to return builds header data plus the news list and posts it to refreshData. loadMore waits
 * for the list alone and posts to loadMoreData. Callbacks from an earlier round are dropped by
 * comparing their captured requestId, and paging state advances only in onResultBack.
 */
package com.galvarel.app.news.information.ui.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.base.user.bean.ActRule;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.ui.home.bean.InfoListParam;
import com.galvarel.app.news.information.ui.home.bean.hot.BulletBlocks;
import com.galvarel.app.news.information.ui.home.bean.hot.InfoHotHeaderData;
import com.galvarel.app.news.information.ui.home.bean.hot.InfoHotList;
import com.galvarel.app.news.information.ui.home.bean.hot.NewsTopBlocks;
import com.galvarel.app.news.information.ui.home.bean.hot.SpecialBlocks;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoNewsList;
import com.youth.banner.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoHotListVM extends BaseViewModel {
    private InfoHttpApi httpApi = new InfoHttpApi();
    private CommonApi commonApi = new CommonApi();
    public MutableLiveData<LiveDataResult<List<InfoNews>>> refreshData
            = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<InfoNews>>> loadMoreData
            = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<InfoHotHeaderData>> infoHotHeaderData
            = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ActRule>> actRuleData
            = new MutableLiveData<>();
    /**
     * Recomputed at every dispatch: true when a banner, bullet blocks or a special block is
     * present.
     */
    private boolean hasHeaderData = false;
    protected int pageNum = 1;
    protected int pageSize = 15;
    /**
     * Copied from the last non-empty news page.
     */
    protected int totalCount;
    protected boolean isEnableLoadMore;
    /**
     * Set by refresh and cleared after each dispatch. It decides whether onResultBack adds top
     * blocks and whether it posts to refreshData or loadMoreData.
     */
    protected boolean isReset;
    private boolean isFromCache = false;
    private InfoListParam infoListParam = new InfoListParam();
    /**
     * Latest list response of the current round; null after a failure.
     */
    private InfoHotList hotList;
    private List<CommonBannerInfo> bannerList;
    private List<BulletBlocks> bulletBlocks;
    private SpecialBlocks specialBlocks;
    // 尚未返回的请求数,归零时统一分发结果
    private int count = 0;
    // 当前这一轮请求的编号,旧请求的回调会被忽略
    private int requestId = 0;
    /**
     * Records a list failure so onResultBack reports it even when the banner request succeeded.
     */
    private boolean listFailed = false;
    private int listErrCode;
    private String listErrMsg;

    public InfoHotListVM(@NonNull Application application) {
        super(application);
    }

    public void setFromCache(boolean fromCache) {
        this.isFromCache = fromCache;
    }

    public void setLoadParams(InfoListParam naviInfoParam) {
        this.infoListParam = naviInfoParam;
    }

    /**
     * Sends the current infoListParam fields and the paging params. The callback is created per
     * call, so it captures the requestId of the round in progress.
     */
    public void load() {
        httpApi.getIndexInfoHot(isFromCache,infoListParam.getCategoryId(),infoListParam.getMediaType(),
                infoListParam.getSportType(),infoListParam.getTargetId(),getParams(),
                getScopeCallback());
    }

    public void loadMore(){
        if (isEnableLoadMore) {
            // Only one response is awaited here and requestId is not bumped, so a refresh started
            // meanwhile makes this page's callback return early.
            count = 1;
            load();
        } else {
            LiveDataResult<List<InfoNews>> dataResult = new LiveDataResult<>();
            // Integer.MAX_VALUE marks the end-of-list reply, posted without any request.
            dataResult.setError(Integer.MAX_VALUE, "已加载全部");
            loadMoreData. setValue(dataResult);
        }
    }

    public void refresh() {
        // Two responses, list and banner, must arrive before anything is posted.
        count =2;
        // The new round id makes still-pending callbacks from earlier refreshes or loads return
        // without touching count.
        requestId++;
        // Runs before load so the request goes out for page 1 with isReset set.
        resentLoadMoreStatus();
        load();
        //加载banner图
        loadBanner();
    }

    /**
     * Example: on a refresh pageNum is 1, giving pageNum=1 and pageSize=15.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    private void resentLoadMoreStatus() {
        pageNum = 1;
        isEnableLoadMore = false;
        isReset = true;
    }

    private ScopeCallback<InfoHotList> getScopeCallback() {
        // Captures the round id when the callback is built. If a later round changes requestId,
        // this callback ignores its result and does not decrement count.
        final int id = requestId;
        return new ScopeCallback<InfoHotList>(this) {
            @Override
            public void onSuccess(InfoHotList data) {
                if (id != requestId) {
                    return;
                }
                hotList = data;
                listFailed = false;
                onResultBack();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (id != requestId) {
                    return;
                }
                // Clearing hotList keeps a previous round's page out of this dispatch.
                hotList = null;
                listFailed = true;
                listErrCode = errCode;
                listErrMsg = errMsg;
                onResultBack();
            }
        };
    }

    /**
     * Outside the countdown: its result goes straight to actRuleData with no round check.
     */
    public void getActRule(){
        httpApi.getAddFriend( new ScopeCallback<ActRule>(this) {
            @Override
            public void onSuccess(ActRule data) {
                LiveDataResult<ActRule> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                actRuleData. setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<ActRule> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                actRuleData. setValue(dataResult);
            }
        });
    }

    public void loadBanner() {
        final int id = requestId;
        commonApi.getBanner(2, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (id != requestId) {
                    return;
                }
                bannerList = data;
                onResultBack();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (id != requestId) {
                    return;
                }
                // A banner failure is not an error for the page; it only leaves the header without
                // a banner.
                bannerList = null;
                onResultBack();
            }
        });
    }



    private void onResultBack() {
        // Each counted callback decrements, and only the one that brings count to 0 builds and
        // posts the result.
        count--;
        if (count == 0) {
            LiveDataResult<List<InfoNews>> newsList = new LiveDataResult<>();
            LiveDataResult<InfoHotHeaderData> headerData = new LiveDataResult<>();
            List<InfoNews> allDatas = new ArrayList<>();
            // Bullet and special blocks are reset at every dispatch and refilled only on a
            // refresh, so these header blocks come only from a refresh response.
            bulletBlocks= null;
            specialBlocks= null;
            if (hotList != null) {
                if (isReset) {
                    bulletBlocks = hotList.getBulletBlocks();
                    specialBlocks = hotList.getSpecialBlocks();
                    List<NewsTopBlocks> newsBlocks = hotList.getNewsTopBlocks();
                    // On a refresh, top blocks are placed ahead of the news items.
                    if (newsBlocks != null && newsBlocks.size() > 0) {
                        allDatas.addAll(newsBlocks);
                        NewsTopBlocks block=newsBlocks.get(0);
                        LogUtils.d("blocks id is"+block.getId());
                    }
                }
                InfoNewsList infoNewsList = hotList.getNews();
                if (infoNewsList != null) {
                    List<InfoNews> infoNews = infoNewsList.list;
                    if (null != infoNews && infoNews.size() > 0) {
                        // Example: pageNum 1 with totalPage 4 enables load more and moves to page
                        // 2; at pageNum 4 of 4 load more turns off. An empty page leaves pageNum
                        // and the flag unchanged.
                        isEnableLoadMore = pageNum < infoNewsList.totalPage;
                        pageNum++;
                        totalCount =infoNewsList.totalCount;
                        allDatas.addAll(infoNewsList.list);
                    }
                }
            }

            boolean hasBanner = this.bannerList != null && !this.bannerList.isEmpty();
            boolean hasBullet = this.bulletBlocks != null && !this.bulletBlocks.isEmpty();
            boolean hasSp = this.specialBlocks != null;
            this.hasHeaderData = hasBanner || hasBullet || hasSp;
            InfoHotHeaderData headerD = new InfoHotHeaderData(bannerList,bulletBlocks, specialBlocks);
            headerData.setData(headerD);
            // A list failure wins even if header data exists. Otherwise any header data or items
            // count as content, and only a fully empty result becomes the Integer.MIN_VALUE
            // no-data error.
            if (listFailed) {
                newsList.setError(listErrCode, listErrMsg);
            } else if (hasHeaderData || allDatas.size()>0) {
                newsList.setData(allDatas);
                // The tag carries hasBanner to the observer.
                newsList.setTag(hasBanner);
            }else {
                newsList.setError(Integer.MIN_VALUE, "暂无数据");
            }
            if (isReset) {
                // The header is posted before the list, and only when it has content.
                if (hasHeaderData) {
                    infoHotHeaderData.setValue(headerData);
                }
                refreshData.setValue(newsList);
            }else {
                loadMoreData.setValue(newsList);
            }
            // Cleared so the next loadMore dispatch goes to loadMoreData.
            isReset = false;

        }
    }

}
