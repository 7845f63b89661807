/*
 * Supports withdrawing from the consumer purse. It loads the purse data, sends a verification
 * code, and submits a withdrawal with pay password, amount, account and code. Each request is
 * passed to onScopeStart and reports into its own LiveDataWrap.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.PurseData;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WithdrawalData;

public class WithdrawalConsumerPurseVM extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * 获取验证码
     */
    public LiveDataWrap<Boolean> getAuthCode = new LiveDataWrap<>();
    /**
     * 消费宝信息
     */
    public LiveDataWrap<PurseData> purseData = new LiveDataWrap<>();
    /**
     * 提现
     */
    public LiveDataWrap<WithdrawalData> withdrawalData = new LiveDataWrap<>();

    /**
     * 发送验证码
     */
    public LiveDataWrap<String> sendAuthCodeResult = new LiveDataWrap<>();

    public WithdrawalConsumerPurseVM(@NonNull Application application) {
        super(application);
    }

    public void sendAuthCode(String phoneNum, String areaCode) {
        // Sends type "7", the same value SendPwVM.sendAuthCode uses for pay-password codes.
        onScopeStart(httpApi.getAuthCode(phoneNum, areaCode, "7", new ApiCallback<String>() {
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

    public void getConsumerPurse() {
        onScopeStart(httpApi.getConsumerPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                // Passes the body through unchanged, so a null PurseData arrives as data rather
                // than as an error.
                purseData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A null or empty message becomes the connection-failure string.
                purseData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        }));
    }

    /**
     * @param type        1支付宝 2银行卡
     * @param password    支付密码
     * @param money       提现金额
     * @param account     提现账号
     * @param authCode    验证码
     */
    public void getWithdrawalData(int type, String password, String money, String account, String authCode) {
        // money is forwarded as the caller's string without parsing here, and type follows the 1/2
        // codes above.
        onScopeStart(httpApi.withdrawalData(type, password, money, account, authCode, new ApiCallback<WithdrawalData>() {
            @Override
            public void onSuccess(WithdrawalData data) {
                if (data != null) {
                    withdrawalData.setData(data);
                } else {
                    // A null body becomes error -1 with the no-data string, routed through
                    // onFailed below.
                    onFailed(-1, AppUtils.getString(R.string.user_no_data));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Unlike purse loading, no fallback text is added, so an empty server message
                // reaches the UI as it is.
                withdrawalData.setError(errCode, errMsg);
            }
        }));
    }
}
