/*
 * Loads the user's wallet flow records for a chosen year and month, page by page, and publishes
 * each page or a status through walletFlow. Callers set the period with setParameters, then call
 * freshWalletFlow to restart at page 1 and loadMoreWalletFlow for each following page. Both share
 * pageNum, isEnableLoadMore and isReset, which the response callbacks advance. The error code on
 * each emitted result tells the UI whether to replace the list (REFRESH), show an empty state
 * (NODATA) or stop paging (NOMORE).
 */
package com.galvarel.app.user.ui.ticket;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WalletFlowV1;
import com.galvarel.app.user.data.WalletRecordDetail;

import java.util.List;

public class BallTicketListVM extends BaseViewModel {

    /**
     * These status codes travel in LiveDataResult's error code. They share that slot with the
     * server error codes passed on from onFailed.
     */
    public static final int REFRESH = 100;
    public static final int NODATA = 101;
    public static final int NOMORE = 102;

    public MutableLiveData<LiveDataResult<List<WalletRecordDetail>>> walletFlow = new MutableLiveData<>();

    private UserHttpApi api = new UserHttpApi();

    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Stays false until a page reports that more pages remain, so a load-more before any
     * successful page emits NOMORE without making a request.
     */
    private boolean isEnableLoadMore = false;
    /**
     * Set by a refresh and cleared after the next response, success or failure, so only that first
     * response is tagged REFRESH.
     */
    private boolean isReset = false;
    /**
     * Zero until setParameters is called; the values are sent to the request as given.
     */
    private int year = 0;
    private int month = 0;

    public BallTicketListVM(@NonNull Application application) {
        super(application);
    }

    public void setParameters(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void freshWalletFlow() {
        resentLoadMoreStatus();
        getWalletFlow(year, month);
    }

    public void loadMoreWalletFlow() {
        if (isEnableLoadMore) {
            getWalletFlow(year, month);
        } else {
            LiveDataResult<List<WalletRecordDetail>> dataResult = new LiveDataResult<>();
            dataResult.setError(NOMORE, "已加载全部");
            walletFlow.setValue(dataResult);
        }
    }

    /**
     * Rewinds paging so the next request fetches page 1. Load-more stays disabled until that
     * page's response recomputes it.
     */
    private void resentLoadMoreStatus() {
        pageNum = 1;
        isEnableLoadMore = false;
        isReset = true;
    }

    private void getWalletFlow(int year, int month) {
        // The page number and page size are sent as strings.
        onScopeStart(api.getWalletFlow(year, month, "" + pageNum, "" + pageSize, new ApiCallback<WalletFlowV1>() {
            @Override
            public void onSuccess(WalletFlowV1 data) {
                LiveDataResult<List<WalletRecordDetail>> dataResult = new LiveDataResult<>();

                if (data != null) {
                    if (data.getList() != null && !data.getList().isEmpty()) {
                        // Example with a total of 3 pages: page 1 sets true and pageNum 2, page 2
                        // sets true and pageNum 3, and page 3 sets false, so the next load-more
                        // emits NOMORE. pageNum advances only on a non-empty page.
                        isEnableLoadMore = pageNum < data.getTotalPage();
                        pageNum++;
                        dataResult.setData(data.getList());
                        if (isReset) {
                            dataResult.setErrorCode(REFRESH);
                        }
                    } else {
                        // An empty page after a refresh is a success tagged REFRESH with no data,
                        // so the UI can clear its list. An empty page during load-more yields
                        // NODATA instead.
                        dataResult.setSuccessed(true);
                        if (isReset) {
                            dataResult.setErrorCode(REFRESH);
                        } else {
                            dataResult.setError(NODATA, "暂无数据");
                        }
                    }
                } else {
                    // A null body is handled exactly like an empty list.
                    dataResult.setSuccessed(true);
                    if (isReset) {
                        dataResult.setErrorCode(REFRESH);
                    } else {
                        dataResult.setError(NODATA, "暂无数据");
                    }
                }

                walletFlow.setValue(dataResult);
                isReset = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WalletRecordDetail>> dataResult = new LiveDataResult<>();
                // Failures carry the server code, with a fixed fallback message when the server
                // sent none. pageNum is left unchanged, so a retried load-more asks for the same
                // page again.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                walletFlow.setValue(dataResult);
                isReset = false;
            }
        }));
    }
}
