/*
 * Fetches the user's withdrawal accounts of one bank type and unbinds an account, publishing each
 * result as a LiveDataResult on its own LiveData. Each call builds a fresh result object holding
 * either the data or an error code and message. Requests are registered with the view model's
 * scope through onScopeStart. An empty server error message is replaced by the connect-failure
 * string resource, so observers always get text to show.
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
import com.galvarel.app.user.data.WithdrawalAccount;
import com.galvarel.app.user.data.WithdrawalAccountReqBody;

import java.util.List;

public class AliPayAccountListVM extends BaseViewModel {
    private final UserHttpApi api = new UserHttpApi();
    /**
     * Receives one new LiveDataResult per getWithdrawalAccountList response. A null list is passed
     * through as is.
     */
    public MutableLiveData<LiveDataResult<List<WithdrawalAccount>>> withdrawalAccountData = new MutableLiveData<>();
    /**
     * Holds the server's string reply to each unbind request, or its error.
     */
    public MutableLiveData<LiveDataResult<String>> withdrawalAccountUnBindData = new MutableLiveData<>();

    public AliPayAccountListVM(@NonNull Application application) {
        super(application);
    }

    public void getWithdrawalAccountList(int bankType) {
        onScopeStart(api.getWithdrawalAccountList(bankType, new ApiCallback<List<WithdrawalAccount>>() {
            @Override
            public void onSuccess(List<WithdrawalAccount> data) {
                LiveDataResult<List<WithdrawalAccount>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                withdrawalAccountData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<WithdrawalAccount>> dataResult = new LiveDataResult<>();
                // TextUtils.isEmpty treats both null and "" as empty, so either one gets the
                // localized connect-failure text.
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                withdrawalAccountData.setValue(dataResult);
            }
        }));
    }

    public void unBindAccount(WithdrawalAccountReqBody unBindBody) {
        onScopeStart(api.postWithdrawalAccountUnbind(unBindBody, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                withdrawalAccountUnBindData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                withdrawalAccountUnBindData.setValue(dataResult);
            }
        }));
    }
}
