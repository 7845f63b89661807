/*
 * Backs the bank-card binding screen with three requests: the list of selectable banks, a
 * verification code for a phone number, and the bind submission. Bank list and code results go to
 * LiveDataWrap fields, while the bind result goes to a MutableLiveData as a LiveDataResult. Every
 * request is scoped through onScopeStart. The methods are independent and can be called in any
 * order, though the bind body is built by the caller.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WithdrawalAccountReqBody;

import java.util.List;

public class BindBankCardVM extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * Receives either a non-empty list of bank names or an error, never an empty list.
     */
    public LiveDataWrap<List<String>> bankList = new LiveDataWrap<>();
    public MutableLiveData<LiveDataResult<String>> withdrawalAccountBindData = new MutableLiveData<>();
    /**
     * Receives the raw reply or error from the verification-code request.
     */
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();

    public BindBankCardVM(@NonNull Application application) {
        super(application);
    }
    public void getRankCardList(int bindType) {
        onScopeStart(httpApi.getRankCardList(bindType, new ApiCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> data) {
                // A null or empty list is sent to onFailed with code -1 and the no-data text. That
                // text is non-empty, so the connect-failure fallback does not replace it.
                if (data != null && !data.isEmpty()) {
                    bankList.setData(data);
                } else {
                    onFailed(-1, AppUtils.getString(R.string.user_no_data));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                bankList.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        }));
    }
    public void sendAuthCode(String phoneNum, String areaCode) {
        // Uses the same fixed "7" argument as AliPayBindVM.getCode.
        onScopeStart(httpApi.getAuthCode(phoneNum, areaCode, "7", new ApiCallback<String>() {

            @Override
            public void onSuccess(String data) {
                sendAuthCodeResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error message is passed on as received, with no fallback text as the other
                // two requests use.
                sendAuthCodeResult.setError(errCode, errMsg);
            }
        }));
    }
    public void bindRequest(WithdrawalAccountReqBody reqBody) {
        onScopeStart(httpApi.postWithdrawalAccountBind(reqBody, new ApiCallback<String>() {

            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                withdrawalAccountBindData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                // Null or empty error text is replaced with the connect-failure resource before
                // publishing.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                withdrawalAccountBindData.setValue(dataResult);
            }

        }));
    }
}
