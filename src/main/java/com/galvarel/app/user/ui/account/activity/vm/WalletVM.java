/*
 * Serves the wallet screen. It loads the current balance, lists recharge channels filtered by
 * their openClient text, and creates recharge orders. Each request goes through onScopeStart and
 * posts a LiveDataResult to its own field. produceOrder tags every outcome with the requested
 * amount.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.Amount;
import com.galvarel.app.user.data.RechargeEntity;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WalletTabList;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包相关操作：充值等
 */
public class WalletVM extends BaseViewModel {
    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Holds the latest recharge-order outcome. Its tag is the amount that was passed to
     * produceOrder.
     */
    public MutableLiveData<LiveDataResult<RechargeEntity>> liveData = new MutableLiveData<>();
    /**
     * 当前金额
     */
    public MutableLiveData<LiveDataResult<Amount>> amountData = new MutableLiveData<>();
    //充值列表
    public LiveDataWrap<List<WalletTabList>> tabList = new LiveDataWrap<>();

    public WalletVM(@NonNull Application application) {
        super(application);
    }

    public void getCurrentAmount() {
        // Only a non-null Amount is posted. A null body and a failure both leave amountData as it
        // was.
        onScopeStart(userHttpApi.getCurAmount(new ApiCallback<Amount>() {
            @Override
            public void onSuccess(Amount amount) {
                if (amount != null) {
                    LiveDataResult<Amount> dataResult = new LiveDataResult<>();
                    dataResult.setData(amount);
                    amountData.setValue(dataResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        }));
    }

    public void produceOrder(String channel, int amount, String subject, String body) {
        // There are four outcomes, each tagged with amount. retCode "SUCCESS" gives data. Any
        // other retCode gives error Integer.MIN_VALUE with retMsg. A null body gives -1 with the
        // pay-failed string. A request failure keeps its own code and message.
        onScopeStart(userHttpApi.recharge(channel, amount, subject, body, new ApiCallback<RechargeEntity>() {
            @Override
            public void onSuccess(RechargeEntity data) {
                LiveDataResult<RechargeEntity> dataResult;
                if (data != null) {
                    // An exact, case-sensitive match, so "success" or a null retCode goes to the
                    // error branch.
                    if ("SUCCESS".equals(data.getRetCode())) {
                        dataResult = new LiveDataResult<>();
                        dataResult.setTag(amount);
                        dataResult.setData(data);
                        liveData.setValue(dataResult);
                    } else {
                        dataResult = new LiveDataResult<>();
                        // Integer.MIN_VALUE sets a server-declined order apart from -1 (null body)
                        // and from the request's own error codes.
                        dataResult.setError(Integer.MIN_VALUE, data.getRetMsg());
                        dataResult.setTag(amount);
                        liveData.setValue(dataResult);
                    }
                } else {
                    dataResult = new LiveDataResult<>();
                    dataResult.setError(-1, AppUtils.getString(R.string.user_pay_fail));
                    dataResult.setTag(amount);

                    liveData.setValue(dataResult);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RechargeEntity> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                dataResult.setTag(amount);
                liveData.setValue(dataResult);
            }
        }));
    }

    public void getWalletList() {
        onScopeStart(userHttpApi.getWalletList(new ApiCallback<List<WalletTabList>>() {
            @Override
            public void onSuccess(List<WalletTabList> data) {
                LiveDataResult<List<WalletTabList>> result;
                if (data != null && data.size() > 0) {
                    result = new LiveDataResult<>();
                    List<WalletTabList> tempList = new ArrayList<>();
                    for (WalletTabList tabItem : data) {
                        // A substring test, so openClient "1", "1,2" and "21" are kept while "2,3"
                        // is dropped.
                        if (tabItem.getOpenClient().contains("1")) {
                            tempList.add(tabItem);
                        }
                    }
                    // Success is marked even when filtering leaves an empty list. Only a null or
                    // empty server list becomes the no-pay-way error.
                    result.setSuccessed(true);
                    result.setData(tempList);
                    tabList.setValue(result);
                } else {
                    onFailed(-1, AppUtils.getString(R.string.user_no_pay_way));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WalletTabList>> result = new LiveDataResult<>();
                result.setSuccessed(false);
                result.setError(errCode, errMsg);
                tabList.setValue(result);
            }
        }));
    }
}
