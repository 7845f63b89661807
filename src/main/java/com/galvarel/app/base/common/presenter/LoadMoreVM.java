/*
 * Pages a list from a server for a screen that supports both pull-to-refresh and load-more. A
 * subclass implements load() to send a request built from getParams() and to pass it the callback
 * from getScopeCallback(). refresh() resets paging before loading, while loadMore() calls load()
 * only once an earlier success has reported more pages. Each callback remembers whether it served
 * a refresh and which refresh generation it was made in, then posts its result to refreshData or
 * loadMoreData. A refresh advances the generation, so any callback made before it drops its
 * response.
 */
package com.galvarel.app.base.common.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.ResponseListBean;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LoadMoreVM<M> extends BaseViewModel {

    /**
     * Next page to request, starting at 1; it advances only on a non-empty success and goes back
     * to 1 on refresh.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;
    /**
     * 是否可以加载更多
     */
    protected boolean isEnableLoadMore;

    /**
     * True while the pending response belongs to a refresh. Cleared after every current success
     * or failure.
     */
    protected boolean isReset;
    /**
     * Advanced by every refresh so responses to requests made before it are ignored.
     */
    private int requestGeneration;
    /**
     * Copied from the last non-empty response; empty or failed responses leave it unchanged.
     */
    protected int totalCount;

    public MutableLiveData<LiveDataResult<List<M>>> refreshData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<M>>> loadMoreData = new MutableLiveData<>();

    public LoadMoreVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        if (isEnableLoadMore) {
            load();
        } else {
            LiveDataResult<List<M>> liveDataResult = new LiveDataResult<>();
            // Reported as an error with code Integer.MAX_VALUE instead of sending a request, so
            // observers can tell "all loaded" apart from server error codes; setValue must be
            // called on the main thread.
            liveDataResult.setError(Integer.MAX_VALUE, BaseCommonConstant.Had_Load_All);
            loadMoreData.setValue(liveDataResult);
        }
    }

    /**
     * 加载
     */
    protected abstract void load();

    /**
     * 刷新
     */
    public void refresh() {
        resentLoadMoreStatus();
        load();
    }

    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    /**
     * Must run before load() creates its callback, because getScopeCallback() reads isReset and
     * requestGeneration when it is called, not when the response arrives.
     */
    protected void resentLoadMoreStatus() {
        pageNum = 1;
        // 重置为不可加载更多
        isEnableLoadMore = false;
        isReset = true;
        requestGeneration++;
    }

    protected <T extends ResponseListBean<M>> ScopeCallback<T> getScopeCallback() {
        // Captured now, so a later refresh or load-more cannot change which LiveData this response
        // goes to.
        final boolean forReset = isReset;
        final int generation = requestGeneration;
        return new ScopeCallback<T>(this) {
            @Override
            public void onSuccess(T data) {
                // A refresh happened after this callback was made, so the response is stale and
                // neither the page state nor the LiveData is touched.
                if (generation != requestGeneration) {
                    return;
                }
                LiveDataResult<List<M>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setTag(getTag());
                // An empty page still yields a non-null empty list carrying the no-data message,
                // and it leaves pageNum and isEnableLoadMore as they were.
                if (data == null || data.list == null || data.list.isEmpty()) {
                    liveDataResult.setData(new ArrayList<>());
                    liveDataResult.setErrorMsg(BaseCommonConstant.Have_No_Data);
                } else {
                    // Example: pageNum 2 with totalPage 3 enables load-more and moves pageNum to
                    // 3; at pageNum 3 the comparison is false, so the next loadMore() reports all
                    // loaded.
                    isEnableLoadMore = pageNum < data.totalPage;// 计算是否可以加载更多
                    pageNum++;
                    totalCount = data.totalCount;
                    // The whole list is routed by the type of its first element only.
                    Object entity = data.list.get(0);
                    if (entity instanceof AnchorInfo) { // 如果是主播数据列表
                        List<AnchorInfo> anchorList = GreenAnchorFillerUtil.INSTANCE.optListByGreenAnchorInfo((List) data.list);
                        liveDataResult.setData((List) anchorList);
                    } else {
                        liveDataResult.setData(data.list);
                    }
                }
                if (forReset) {
                    // postValue lets the callback run on any thread; observers receive the value
                    // later on the main thread.
                    refreshData.postValue(liveDataResult);
                } else {
                    loadMoreData.postValue(liveDataResult);
                }
                isReset = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (generation != requestGeneration) {
                    return;
                }
                LiveDataResult<List<M>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setTag(getTag());
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? BaseCommonConstant.Net_Had_Error_Connect_Fail : errMsg);
                if (forReset) {
                    refreshData.postValue(liveDataResult);
                } else {
                    loadMoreData.postValue(liveDataResult);
                }
                isReset = false;
            }
        };
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        isEnableLoadMore = enableLoadMore;
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
