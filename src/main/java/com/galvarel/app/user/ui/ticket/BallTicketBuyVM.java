/*
 * Exposes wallet-detail, order query, order close, order paying and contact-list requests to the
 * UI as observable results. Each public method makes one call on this model's own UserHttpApi
 * instance and passes it to onScopeStart. The callback routes success or failure into the
 * LiveDataWrap field for that request, so observers tell requests apart by which field fires. The
 * methods can be called in any order, and the only state they share is the api object.
 */
package com.galvarel.app.user.ui.ticket;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.ConfigData;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.data.OrderCloseEntity;
import com.galvarel.app.user.data.OrderEntity;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WalletRecordDetail;

import java.util.List;

public class BallTicketBuyVM extends BaseViewModel {
    /**
     * There is one result holder per request type. orderClose and orderPaying share the
     * OrderCloseEntity type but stay separate, so a close result never reaches an observer of
     * paying results.
     */
    public LiveDataWrap<WalletRecordDetail> walletDetail = new LiveDataWrap<>();
    public LiveDataWrap<OrderEntity> orderQuery = new LiveDataWrap<>();
    public LiveDataWrap<OrderCloseEntity> orderClose = new LiveDataWrap<>();
    public LiveDataWrap<OrderCloseEntity> orderPaying = new LiveDataWrap<>();
    public LiveDataWrap<List<ConfigData>> qqList = new LiveDataWrap<>();

    private UserHttpApi api = new UserHttpApi();

    public BallTicketBuyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads one wallet record by its flow id. The error path forwards the server's code and
     * message unchanged, even when the message is empty.
     */
    public void getWalletDetail(long flowId) {
        onScopeStart(api.getWalletDetail(flowId, new ApiCallback<WalletRecordDetail>() {
            @Override
            public void onSuccess(WalletRecordDetail data) {
                walletDetail.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                walletDetail.setError(errCode, errMsg);
            }
        }));
    }

    public void queryPayOrder(String orderNumber) {
        onScopeStart(api.queryOrder(orderNumber, new ApiCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity data) {
                orderQuery.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                orderQuery.setError(errCode, errMsg);
            }
        }));
    }

    public void closeOrder(String orderNumber) {
        onScopeStart(api.closeOrder(orderNumber, new ApiCallback<OrderCloseEntity>() {
            @Override
            public void onSuccess(OrderCloseEntity data) {
                orderClose.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // An empty or null server message is replaced with a fixed fallback text so the UI
                // always has something to show. errCode is kept as received.
                orderClose.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
            }
        }));
    }

    public void payingOrder(String orderNumber) {
        onScopeStart(api.payingOrder(orderNumber, new ApiCallback<OrderCloseEntity>() {
            @Override
            public void onSuccess(OrderCloseEntity data) {
                orderPaying.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Uses the same fallback-message rule as closeOrder.
                orderPaying.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常，请稍后再试" : errMsg);
            }
        }));
    }

    /**
     * Requests the config list for the fixed argument 3. qqList changes only on a non-empty
     * success, so observers keep any earlier list and are not notified for empty results or
     * failures.
     */
    public void getWalletQQ() {
        onScopeStart(api.getContractQq(3, new ApiCallback<List<ConfigData>>() {
            @Override
            public void onSuccess(List<ConfigData> data) {
                if (data == null || data.size() == 0) {
                    return;
                }
                qqList.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }));
    }
}
