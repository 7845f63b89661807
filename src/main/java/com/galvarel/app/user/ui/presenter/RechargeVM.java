/*
 * Loads recharge records page by page from getWallRecharge and publishes each outcome as a
 * LiveDataResult on rechargeData. getRechargeList(true) restarts at page 1 and marks the load as a
 * reset, while getRechargeList(false) requests the page after the last non-empty one. The result
 * codes tell observers what happened. A reset with data carries REFRESH, an empty page carries
 * NODATA or NOMORE with successed set, and a failure carries the server's error code. The request
 * map, pageNum and isReset are shared between calls and their callbacks.
 */
package com.galvarel.app.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WallRechargeData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeVM extends BaseViewModel {

    public LiveDataWrap<List<WallRechargeData.RecordsBean>> rechargeData = new LiveDataWrap<>();
    /**
     * Reused for every request, and setParams overwrites the pageNum and pageSize entries each
     * time.
     */
    private Map<String, String> map = new HashMap<>();
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * The next page to request; it starts at 1 and advances only after a response containing
     * records.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    public static final int REFRESH = 100;
    public static final int NODATA = 101;
    public static final int NOMORE = 102;

    private boolean isEnableLoadMore = false;

    public RechargeVM(@NonNull Application application) {
        super(application);
    }

    public void getRechargeList(boolean action) {
        setParams(action);
        onScopeStart(userHttpApi.getWallRecharge(map, new ApiCallback<WallRechargeData>() {
            @Override
            public void onSuccess(WallRechargeData data) {
                LiveDataResult<List<WallRechargeData.RecordsBean>> dataResult = new LiveDataResult<>();
                if (data != null) {
                    WallRechargeData.WalletFlowVOIPageBean walletFlowVOIPageBean = data.getWalletFlowVOIPage();
                    // A null page bean, null records and an empty list are all treated as no data.
                    if (walletFlowVOIPageBean == null || walletFlowVOIPageBean.getRecords() == null || walletFlowVOIPageBean.getRecords().isEmpty()) {
                        dataResult.setSuccessed(true);
                        // Only a reset load reports NODATA, and an appending load reports NOMORE;
                        // successed stays true so observers can tell this apart from a failed
                        // request.
                        if (isReset) {
                            dataResult.setError(NODATA, "暂无数据");
                        } else {
                            dataResult.setError(NOMORE, "暂无更多数据");
                        }
                    } else {
                        // For example, pageNum 1 with total 3 gives true, and then pageNum becomes
                        // 2 for the next call.
                        isEnableLoadMore = pageNum < walletFlowVOIPageBean.getTotal();
                        pageNum++;
                        dataResult.setData(walletFlowVOIPageBean.getRecords());
                        if (isReset) {
                            // REFRESH tells observers that this data came from a reset load
                            // starting at page 1.
                            dataResult.setErrorCode(REFRESH);
                        }
                    }
                } else {
                    dataResult.setSuccessed(true);
                    if (isReset) {
                        dataResult.setError(NODATA, "暂无数据");
                    } else {
                        dataResult.setError(NOMORE, "暂无更多数据");
                    }
                }
                rechargeData.setValue(dataResult);
                // Cleared after either outcome, so the next call made with false is not treated as
                // a reset.
                isReset = false;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WallRechargeData.RecordsBean>> dataResult = new LiveDataResult<>();
                // pageNum is not advanced on failure, so the next call repeats the same page; a
                // null or empty message is replaced by a fixed network-error text.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                rechargeData.setValue(dataResult);
                isReset = false;
            }
        }));
    }

    private boolean isReset = false;

    /**
     * With action set to true, page 1 is requested and isReset is set; with false, the current
     * pageNum is reused. For example, after two non-empty pages, setParams(false) sends pageNum
     * "3".
     */
    public void setParams(boolean action) {
        if (action){
            pageNum = 1;
            isReset = true;
        }
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
    }

}
