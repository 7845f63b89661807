/*
 * Runs the phone-number registration requests and hands each result to the UI through its own
 * LiveDataWrap field. Each public method starts one UserHttpApi call and passes it to
 * onScopeStart. Each call sends onSuccess to setData and onFailed to setError on its matching
 * field, so observers receive either a value or an error code and message. The methods share no
 * state apart from the single UserHttpApi instance. Nothing here enforces a calling order, so
 * callers decide which registration step follows which.
 */
package com.galvarel.app.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.UserTicket;

public class UserRegisterPresenter extends BaseViewModel {

    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Receives the String returned by the auth-code request, or that request's error code and
     * message.
     */
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserTicket> registerUserFirstStepResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> submitUserResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> loadingDataResult = new LiveDataWrap<>();

    public UserRegisterPresenter(@NonNull Application application) {
        super(application);
    }

    /**
     * The literal "1" is sent unchanged as the third getAuthCode argument; the bind-phone view
     * model passes the same literal.
     */
    public void sendAuthCode(String phoneNumber, String areaCode) {
        onScopeStart(userHttpApi.getAuthCode(phoneNumber, areaCode, "1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sendAuthCodeResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                sendAuthCodeResult.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Exchanges phone number, pin code and area code for a UserTicket, which is published on
     * registerUserFirstStepResult.
     */
    public void registerUserFirstStep(String phoneNumber, String pinCode, String areaCode) {
        onScopeStart(userHttpApi.appRegisterTicket(phoneNumber, pinCode, areaCode, new ApiCallback<UserTicket>() {
            @Override
            public void onSuccess(UserTicket userTicket) {
                registerUserFirstStepResult.setData(userTicket);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                registerUserFirstStepResult.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Completes registration with a ticket string supplied by the caller; the resulting UserInfo
     * or error goes to submitUserResult.
     */
    public void submitUser(String phoneNumber, String password, String ticket, String nickName) {
        onScopeStart(userHttpApi.appRegistDone(phoneNumber, password, ticket, nickName, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                submitUserResult.setData(userInfo);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                submitUserResult.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Fetches UserInfo without passing any argument from this class and publishes it on
     * loadingDataResult.
     */
    public void loadingData() {
        onScopeStart(userHttpApi.getUserInfo(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                loadingDataResult.setData(userInfo);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loadingDataResult.setError(errCode, errMsg);
            }
        }));
    }
}
