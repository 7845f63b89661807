/*
 * Login view model that sends each login-related HTTP request through one UserHttpApi and reports
 * the outcome into a matching observable result field. Most request methods pass the call
 * UserHttpApi returns to onScopeStart, and its callback writes either the data or an error code
 * and message into that field for the screen to observe. Failed auth-code and password logins also
 * attach the inputs they were called with as an extra map, keyed by the KEY_ constants. For
 * third-party sign-in, verifyAuth produces the ThirdLoginData that bindThirdAccount accepts.
 */
package com.galvarel.app.user.ui.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthInfo;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.information.data.LoginParams;
import com.galvarel.app.user.data.ThirdLoginData;
import com.galvarel.app.user.data.UserHttpApi;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

public class UserLoginPresenter extends BaseViewModel {

    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Unlike the LiveDataWrap fields, this holds a LiveDataResult that verifyAuth builds itself
     * and publishes with setValue, which LiveData allows only on the main thread.
     */
    public MutableLiveData<LiveDataResult<ThirdLoginData>> verifyData = new MutableLiveData<>();
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> sendLoginByAuthCodeResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> sendLoginByPassResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> loadingDataResult = new LiveDataWrap<>();
    public LiveDataWrap<UserInfo> bindThirdAccountResult = new LiveDataWrap<>();




    /**
     * Keys of the extra map attached to failed logins; they are instance fields, so observers read
     * them through the presenter instance.
     */
    public final String KEY_PHONE_NUM = "KEY_PHONE_NUM";
    public final String KEY_PASSWORD = "KEY_PASSWORD";
    public final String KEY_AREA_NO = "KEY_AREA_NO";
    public final String KEY_LOGIN_PARAMS = "KEY_LOGIN_PARAMS";
    public final String KEY_USERNAME = "KEY_USERNAME";

    public UserLoginPresenter(@NonNull Application application) {
        super(application);
    }

    public void sendAuthCode(String phoneNumber, String areaNo) {
        // The third argument is the string "1", built from 1 + "", and the returned string is
        // published unchanged.
        onScopeStart(userHttpApi.getAuthCode(phoneNumber, areaNo, 1 + "", new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                sendAuthCodeResult.setData(s);
            }

            @Override
            public void onFailed(int code, String msg) {
                sendAuthCodeResult.setError(code, msg);
            }
        }));
    }

    /**
     * Overload that fixes isUnregisterUser to false.
     */
    protected void sendLoginByAuthCode(String phoneNumber, String passWord, String areaNo, LoginParams loginParam, String invitationCode) {
        sendLoginByAuthCode(phoneNumber,passWord,areaNo,loginParam,false, invitationCode);
    }

    protected void sendLoginByAuthCode(String phoneNumber, String passWord, String areaNo, LoginParams loginParam,boolean isUnregisterUser,String invitationCode) {
        onScopeStart(userHttpApi.appAuthCodeLogin(phoneNumber, passWord, areaNo, loginParam,isUnregisterUser, invitationCode, new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                sendLoginByAuthCodeResult.setData(userInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Gives an observer of the error the phone number, password, area number and login
                // params of the failed attempt; invitationCode and isUnregisterUser are not
                // included.
                Map<String, Object> extra = new HashMap<>();
                extra.put(KEY_PHONE_NUM, phoneNumber);
                extra.put(KEY_PASSWORD, passWord);
                extra.put(KEY_AREA_NO, areaNo);
                extra.put(KEY_LOGIN_PARAMS, loginParam);
                sendLoginByAuthCodeResult.setError(code, msg, extra);
            }
        }));
    }

    /**
     * Overload that fixes isUnregisterUser to false.
     */
    public void sendLoginByPass(String userName, String passWord, String areaNo) {
        sendLoginByPass(userName,passWord,areaNo,false);
    }

    public void sendLoginByPass(String userName, String passWord, String areaNo,boolean isUnregisterUser) {
        onScopeStart(userHttpApi.appLogin(userName, passWord, areaNo,isUnregisterUser,new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                sendLoginByPassResult.setData(userInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Same idea as the auth-code login, keyed by username instead of phone number and
                // without login params.
                Map<String, Object> extra = new HashMap<>();
                extra.put(KEY_USERNAME, userName);
                extra.put(KEY_PASSWORD, passWord);
                extra.put(KEY_AREA_NO, areaNo);
                sendLoginByPassResult.setError(code, msg, extra);
            }
        }));
    }

    /**
     * Takes no arguments and publishes the returned UserInfo, or the error, to loadingDataResult.
     */
    public void loadingData() {
        onScopeStart(userHttpApi.getUserInfo(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                loadingDataResult.setData(userInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                loadingDataResult.setError(code, msg);
            }
        }));
    }

    /**
     * 更新代理的渠道
     */
    public void upAgentCode() {
        // Unlike the other requests, the call is made directly, without onScopeStart, and no
        // result field is updated.
        userHttpApi.upAgentCode();
    }

    /**
     * 渠道统计接口
     */
    public void postChannelNum(String preNum, String userId) {
        // The device id is read from SpUtil under "SP_DEVICE_ID"; no callback is given, so nothing
        // is published.
        onScopeStart(userHttpApi.postChannelNum(preNum, userId, SpUtil.getString("SP_DEVICE_ID")));
    }




    public void verifyAuth(AuthInfo authInfo,int authMethod) {
        // A null authInfo returns without setting verifyData, so observers receive neither data
        // nor error.
        if (authInfo == null) {
            return;
        }
        // For example, authMethod 8 gives "QQ"; an unmapped method gives an empty string, which is
        // still sent to checkThirdCode.
        String thirdType = getPlatformName(authMethod);
        onScopeStart(
                userHttpApi.checkThirdCode(authInfo.getAccessToken(), authInfo.getOpenId(), thirdType, new ApiCallback<ThirdLoginData>() {
                    @Override
                    public void onSuccess(ThirdLoginData data) {
                        Logan.i("0xAuth/hw","验证授权成功");
                        // A null body is turned into a failure: onFailed(-1, "") sees the empty
                        // message and publishes code -1 with the default failure text.
                        if (data != null) {
                            // The provider's avatar and nickname replace the server's values only
                            // when non-empty, so blank provider fields keep what the server
                            // returned.
                            if (!TextUtils.isEmpty(authInfo.getAvatarUrl())){
                                data.setHeadImg(authInfo.getAvatarUrl());
                            }
                            if (!TextUtils.isEmpty(authInfo.getNickName())){
                                data.setNickName(authInfo.getNickName());
                            }
                            // The numeric method and its name are both stored, so later steps such
                            // as bindThirdAccount get the platform without mapping it again.
                            data.setPlatform(authMethod);
                            data.setThirdType(thirdType);
                            LiveDataResult<ThirdLoginData> result = new LiveDataResult<>();
                            result.setData(data);
                            verifyData.setValue(result);
                        } else {
                            onFailed(-1, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logan.i("0xAuth/hw","验证授权失败");
                        LiveDataResult<ThirdLoginData> result = new LiveDataResult<>();
                        // An empty or null message is replaced by a fixed default so the observer
                        // always has text to show.
                        result.setError(code,TextUtils.isEmpty(msg)? "登录失败" : msg);
                        verifyData.setValue(result);
                    }
                })
        );
    }
    /**
     * Maps 7 to "WX", 8 to "QQ", 9 to "HUAWEI" and 10 to "WB"; any other value returns "".
     */
    private String getPlatformName(int authMethod){
        String thirdType = "";
        if (authMethod == 9){
            thirdType = "HUAWEI";
        }else if (authMethod == 8){
            thirdType = "QQ";
        }else if (authMethod == 7){
            thirdType = "WX";
        }else if (authMethod == 10){
            thirdType = "WB";
        }
        return thirdType;
    }
    /**
     * 绑定三方账号
     */
    public void bindThirdAccount(ThirdLoginData thirdLoginData) {
        onScopeStart(
                userHttpApi.bindThirdAccount("","","", thirdLoginData, new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        bindThirdAccountResult .setData(userInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Only code and message are published here, with no extra map of inputs.
                        bindThirdAccountResult.setError(code, msg);
                    }
                })
        );
    }


}
