/*
 * Supports binding an Alipay withdrawal account in two steps. getCode requests a verification code
 * for a phone number, and bindRequest submits the bind body. Each outcome goes to its own
 * MutableLiveData as a new LiveDataResult, and requests are scoped through onScopeStart. On
 * failure an empty server message is replaced by the connect-failure string resource.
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
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WithdrawalAccountReqBody;

public class AliPayBindVM extends BaseViewModel {
    private final UserHttpApi api = new UserHttpApi();
    public MutableLiveData<LiveDataResult<String>> withdrawalAccountBindData = new MutableLiveData<>();
    /**
     * Observers get the server's reply to the code request. The code itself is expected in the
     * later bind body.
     */
    public MutableLiveData<LiveDataResult<String>> getCodeData = new MutableLiveData<>();

    public AliPayBindVM(@NonNull Application application) {
        super(application);
    }

    public void getCode(String phoneNum, String areaCode) {
        // The fixed argument "7" is the same value BindBankCardVM.sendAuthCode passes to
        // getAuthCode.
        onScopeStart(api.getAuthCode(phoneNum, areaCode, "7", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                getCodeData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                // Null or empty error text falls back to the connect-failure resource, so
                // observers always get a message.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                getCodeData.setValue(dataResult);
            }
        }));
    }

    public void bindRequest(WithdrawalAccountReqBody reqBody) {
        onScopeStart(api.postWithdrawalAccountBind(reqBody, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                // The bind reply string is forwarded unchanged, and null stays null.
                withdrawalAccountBindData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                withdrawalAccountBindData.setValue(dataResult);
            }
        }));
    }
}
