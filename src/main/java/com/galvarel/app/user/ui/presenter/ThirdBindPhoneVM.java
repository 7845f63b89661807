/*
 * Binds a third-party login to a phone number in two steps. The first requests an auth code, and
 * the second submits the phone, code, area code and ThirdLoginData. Both steps publish
 * LiveDataResult objects on MutableLiveData fields. When the server's message is empty a fallback
 * message is filled in, so observers always have text to show on error.
 */
package com.galvarel.app.user.ui.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.user.data.ThirdLoginData;
import com.galvarel.app.user.data.UserHttpApi;

public class ThirdBindPhoneVM extends BaseViewModel {

    private UserHttpApi userHttpApi = new UserHttpApi();

    public MutableLiveData<LiveDataResult<UserInfo>> userInfoData = new MutableLiveData<>();
    /**
     * Carries true after the code request succeeds, and false plus an error after it fails; the
     * String returned by the server is not passed on.
     */
    public MutableLiveData<LiveDataResult<Boolean>> isGetCodeReturn = new MutableLiveData<>();

    public ThirdBindPhoneVM(@NonNull Application application) {
        super(application);
    }

    public void sendAuthCode(String phoneNumber, String areaCode) {
        // The literal "1" is passed unchanged as the third getAuthCode argument, as in the
        // registration presenter.
        onScopeStart(userHttpApi.getAuthCode(phoneNumber, areaCode, "1", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<Boolean> primaryDataResult = new LiveDataResult<>();
                primaryDataResult.setData(true);
                isGetCodeReturn.setValue(primaryDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<Boolean> primaryDataResult = new LiveDataResult<>();
                primaryDataResult.setData(false);
                // A null or empty errMsg is replaced by a fixed network-failure text.
                primaryDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络开了小差,连接失败~" : errMsg);
                isGetCodeReturn.setValue(primaryDataResult);
            }
        }));
    }

    public void sendLoginByAuthCode(String phoneStr, String authCodeStr, String areaCodeStr, ThirdLoginData thirdLoginData) {
        ApiCallback apiCallback = new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A successful response with no UserInfo is treated as a failure with code -1, and
                // onFailed then supplies the fallback bind-failure text for the empty message.
                if (userInfo != null) {
                    LiveDataResult<UserInfo> userInfoDataResult = new LiveDataResult<>();
                    userInfoDataResult.setData(userInfo);
                    userInfoData.setValue(userInfoDataResult);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<UserInfo> userInfoDataResult = new LiveDataResult<>();
                // Observers tell the two outcomes apart by whether data or an error is set on the
                // result.
                userInfoDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "绑定失败" : errMsg);
                userInfoData.setValue(userInfoDataResult);
            }
        };

        onScopeStart(userHttpApi.bindThirdAccount(phoneStr, authCodeStr, areaCodeStr, thirdLoginData, apiCallback));
    }

}
