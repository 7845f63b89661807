/*
 * Runs account deletion. getCode sends a verification code, unregister submits it, and logout ends
 * the session locally. Code and deletion results are each posted as a new LiveDataResult into
 * their own MutableLiveData, holding either data or an error with a fallback message. Logout posts
 * a LogoutEvent on the event bus instead.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class UnregisterVM extends BaseViewModel {
    private UserHttpApi userHttpApi = new UserHttpApi();

    public MutableLiveData<LiveDataResult<String>> codeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<String>> unregisterData = new MutableLiveData<>();

    public UnregisterVM(@NonNull Application application) {
        super(application);
    }

    public void getCode(String phone, String areaNo) {
        // Type "6" is used here and in unregister below, while the pay-password code requests use
        // "7".
        onScopeStart(userHttpApi.getAuthCode(phone, areaNo, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                codeData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // A null or empty message falls back to the connection-failure string.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                codeData.setValue(result);
            }
        }));
    }

    public void unregister(String code) {
        onScopeStart(userHttpApi.unregister(code, "6", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                unregisterData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<String> result = new LiveDataResult<>();
                // The fallback here is the please-try-again string, not the connection-failure one
                // that getCode uses.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_exception_please_try_again) : errMsg);
                unregisterData.setValue(result);
            }
        }));
    }

    public void logout() {
        // The server logout is only started. Its callbacks are empty, and the local cleanup below
        // runs at once, whatever the request's outcome.
        onScopeStart(userHttpApi.appLoginOut(
                new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {

                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                }));
        // A uid of 0 skips clearing the followed cache. The uid is read before
        // LoginManager.logout() is called.
        if (LoginManager.getUid() != 0) {
            FollowedRepository.clearFollowed4UserAll(LoginManager.getUid() + "");
        }
        LoginManager.logout();
        LogoutEvent event = new LogoutEvent();
        // Observers of the "KEY_LogoutEvent" key get the event after the local logout has already
        // run.
        LiveEventBus.get("KEY_LogoutEvent").post(event);
    }
}
