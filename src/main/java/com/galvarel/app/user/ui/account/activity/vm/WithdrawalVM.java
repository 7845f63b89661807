/*
 * Gathers the withdrawal screen's state: the purse data, whether an Alipay account and a bank card
 * are saved, and whether the logged-in user holds a prophecy-author, author or anchor role. Each
 * request goes through onScopeStart and fills its own LiveDataWrap. The two account checks and the
 * role check report booleans.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.PurseData;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WithdrawalAccount;

import java.util.List;

public class WithdrawalVM extends BaseViewModel {
    private UserHttpApi httpApi = new UserHttpApi();
    /**
     * 消费宝信息
     */
    public LiveDataWrap<PurseData> purseData = new LiveDataWrap<>();
    /**
     * 是否设置支付宝账号
     */
    public LiveDataWrap<Boolean> hasAliPayData = new LiveDataWrap<>();
    /**
     * 是否设置银行卡
     **/
    public LiveDataWrap<Boolean> hasBankData = new LiveDataWrap<>();
    /**
     * 用户角色身份
     **/
    public LiveDataWrap<Boolean> userIdentity = new LiveDataWrap<>();

    public WithdrawalVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取用户金额
     */
    public void getUserMoney() {
        onScopeStart(httpApi.getConsumerPurseData(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData data) {
                purseData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A null or empty message becomes the connection-failure string, as in
                // WithdrawalConsumerPurseVM.getConsumerPurse.
                purseData.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        }));
    }

    /**
     * 获取支付宝列表数据
     */
    public void getAliPayList() {
        // List type 1 is Alipay, the same code WithdrawalConsumerPurseVM.getWithdrawalData takes
        // as its type.
        onScopeStart(httpApi.getWithdrawalAccountList(1, new ApiCallback<List<WithdrawalAccount>>() {
            @Override
            public void onSuccess(List<WithdrawalAccount> data) {
                // A null or empty list gives false and any entry gives true. Both are posted as
                // data; only a failed request sets an error.
                boolean isHaveData = !(data == null || data.isEmpty());
                hasAliPayData.setData(isHaveData);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasAliPayData.setError(errCode, errMsg);
            }
        }));
    }


    /**
     * 获取银行卡列表数据
     */
    public void getBankList() {
        // List type 2 is bank cards, and the result rules match getAliPayList.
        onScopeStart(httpApi.getWithdrawalAccountList(2, new ApiCallback<List<WithdrawalAccount>>() {
            @Override
            public void onSuccess(List<WithdrawalAccount> data) {
                boolean isHaveData = !(data == null || data.isEmpty());
                hasBankData.setData(isHaveData);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasBankData.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * 判断是否有预测权、作者或主播身份
     */
    public void getUserIdentity() {
        // Asks about the uid currently held by LoginManager.
        onScopeStart(httpApi.getUserIdentity(LoginManager.getUid(), new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                // True when the prophecy-author flag equals 1 or either the author or anchor flag
                // is set. A null body counts as no role.
                boolean isIdentity = data != null && (data.getIsProphecyAuthor() == 1 || data.isAuthor() || data.isAnchor());
                if (isIdentity) {
                    //表示有身份
                    userIdentity.setData(true);
                } else {
                    //没有身份
                    onFailed(-1, "");
                }
            }

            // A failed request and a missing role both post false as data, so this call never puts
            // an error into userIdentity.
            @Override
            public void onFailed(int errCode, String errMsg) {
                //没有身份
                userIdentity.setData(false);
            }
        }));
    }
}
