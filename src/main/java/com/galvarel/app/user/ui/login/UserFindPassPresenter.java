/*
 * A ViewModel that runs the three password-recovery requests through UserHttpApi: send code, check
 * code and reset password. Each request's result is published on its own LiveDataWrap, either as
 * data or as an error code with a message, and UserFindPassActivity observes each one. Every
 * request is handed to onScopeStart. The reset request reads the phone number and ticket from
 * LoginManager, so it depends on the activity storing them after a successful code check.
 */
package com.galvarel.app.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.data.UserHttpApi;

public class UserFindPassPresenter extends BaseViewModel {

    private UserHttpApi userHttpApi = new UserHttpApi();
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> checkCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> resetFindNewPassResult = new LiveDataWrap<>();

    public UserFindPassPresenter(@NonNull Application application) {
        super(application);
    }

    public void sendAuthCode(String phone, String areaCode) {
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sendAuthCodeResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                sendAuthCodeResult.setError(errCode, errMsg);
            }
        };
        // The request is given to onScopeStart rather than left running unmanaged.
        onScopeStart(userHttpApi.getAuthCode(phone, areaCode, "2", callback));
    }

    public void checkCode(String userName, String authCode, String areaCode) {
        ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                checkCodeResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                checkCodeResult.setError(errCode, errMsg);
            }
        };
        onScopeStart(userHttpApi.checkAuthCode(userName, authCode, areaCode, callback));
    }

    public void resetFindNewPass(String passWord, String areaCode) {
        // The stored token is cleared as soon as a reset is requested, before the outcome is
        // known.
        LoginManager.setToken("");
        ApiCallback<UserInfo> callback = new ApiCallback<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    // The ticket in the response replaces the stored one before observers are
                    // notified; null data is still forwarded, and the activity handles that case.
                    LoginManager.setTicket(data.getTicket());
                }
                resetFindNewPassResult.setData(data);


            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                resetFindNewPassResult.setError(errCode, errMsg);
            }
        };
        // Read at call time, these are the values the activity saved in checkCodeOnSuccess.
        String phoneNum = LoginManager.getPhoneNum();
        String ticket = LoginManager.getTicket();


        onScopeStart(userHttpApi.appFindPassword(phoneNum, passWord, areaCode, ticket, callback));
    }
}
