/*
 * Drives the pay-password screen. It checks whether a pay password exists, sends a verification
 * code, submits the new password with that code, and loads customer-service line data. Each
 * request is passed to onScopeStart and reports through its own LiveDataWrap, so callers observe
 * the wrapper that matches the call they made. The calls share no state.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.mission.LineServiceData;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.PurseData;
import com.galvarel.app.user.data.UserHttpApi;

/**
 * @Description 设置支付密码
 */

public class SendPwVM extends BaseViewModel {
    /**
     * 设置支付密码
     */
    public LiveDataWrap<Boolean> setPassword = new LiveDataWrap<>();
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * 是否设置过支付密码
     */
    public LiveDataWrap<Boolean> hasPassword = new LiveDataWrap<>();
    /**
     * 客服热线
     */
    public LiveDataWrap<LineServiceData> serviceBean = new LiveDataWrap<>();
    /**
     * 发送验证码
     */
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();

    public SendPwVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 设置支付/重置支付密码
     *
     * @param password 密码
     * @param code     验证码
     */
    public void setPassword(String password, String code) {
        // Success always posts true and ignores the returned string. A failure keeps the server's
        // code and message unchanged.
        onScopeStart(userHttpApi.setPayPassword(password, code, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                setPassword.setData(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                setPassword.setError(errCode, errMsg);
            }
        }));
    }

    public void sendAuthCode(String phoneNum, String areaCode) {
        // Sends type "7", the same value WithdrawalConsumerPurseVM.sendAuthCode uses. The
        // unregister flow sends "6".
        onScopeStart(userHttpApi.getAuthCode(phoneNum, areaCode, "7", new ApiCallback<String>() {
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


    public void getConsumerPurseData() {
        onScopeStart(userHttpApi.getConsumerPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                if (data != null) {
                    // A non-empty password field means a password is set. A null or "" field
                    // yields false as data, not as an error.
                    hasPassword.setData(!TextUtils.isEmpty(data.getPassword()));
                } else {
                    // A null body is reported as error -1 through the onFailed below, so it gets
                    // the same message handling.
                    onFailed(-1, AppUtils.getString(R.string.user_net_error_connect_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A null or empty message is replaced by the connection-failure string, so the UI
                // always has text to show.
                hasPassword.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        }));
    }

    public void getEchatUrl() {
        onScopeStart(userHttpApi.getEchatUrl(new ApiCallback<LineServiceData>() {
            @Override
            public void onSuccess(LineServiceData data) {
                if (data != null) {
                    serviceBean.setData(data);
                } else {
                    // onFailed swaps this empty message for the connection-failure string, so a
                    // null body and a server error with no text look the same.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                serviceBean.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        }));
    }
}
