/*
 * Lets the signed-in user withdraw money from a consumer wallet. The money can stay in the wallet
 * or go to a bound Alipay account or bank card, and the bindType extra picks the target. initData
 * asks the view model for the wallet, and its observer stores the result in purseData. The
 * all-amount button, the submit checks and the password check then read purseData. Submit
 * validates the typed amount, converts it to cents and keeps it and the code in fields until the
 * password dialog confirms, then asks the view model to withdraw. For the Alipay and bank targets
 * a six-digit code must first be requested, behind a Gee4Utils check.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.helper.span.TextSpanHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.AnimationEditText;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.PurseData;
import com.galvarel.app.user.data.WithdrawalData;
import com.galvarel.app.user.ui.account.activity.vm.WithdrawalConsumerPurseVM;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.galvarel.app.user.widget.WithdrawalPasswordDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 这里是用户消费钱包提现
 * 同时是支持 银行卡 和 支付宝 提现 业务
 **/
public class WithdrawalConsumerPurseActivity extends SystemBarActivity {

    /**
     * View model that loads the wallet, sends the code and submits the withdrawal; bindEvent
     * observes its three LiveData results.
     */
    private WithdrawalConsumerPurseVM mPresenter;
    public static final int IS_PURSE = 0; // 钱包提现
    public static final int IS_ALIPAY = 1; // 支付宝
    public static final int IS_BANK = 2; // 银行卡
    private CommonTitleBar commonTitleBar;
    private TextView tvMoney,
            //当前可提现额度
            tvHasMoney,
            tvLine,
            tvSubmit,
            tvHint, // 提示
            tvAccount, // 账号
            tvGetAuthCode, // 获取验证码
            tvPhone; // 手机号码

    // 提现金额
    private AnimationEditText editMoney;
    // 验证码
    private CommonEditText editAuthCode;
    /**
     * Wallet loaded by getConsumerPurse and null until the first successful load; it supplies the
     * balance, the minimum threshold and the stored password value read by submit and the password
     * dialog.
     */
    private PurseData purseData;
    private RelativeLayout rlAccount;
    private LinearLayout llAuthLayout;
    private PlaceholderView placeholder;
    /**
     * Verification helper created once in initView; its success callback is what requests the SMS
     * code, so sendAuthCode starts it rather than calling the view model directly.
     */
    private Gee4Utils geeUtils;

    // 是否绑定了支付宝或者银行卡
    // 默认钱包提现
    private int bindType = IS_PURSE;
    /**
     * Its onSure performs the real submission, using the withdrawalMoney and authCode captured on
     * the submit click.
     */
    private WithdrawalPasswordDialog passwordDialog;
    private String account;
    // 默认限制提现金额
    private int withdrawalMaxMoney = 10000;
    // 提现金额
    private String withdrawalMoney;
    // 验证码
    private String authCode;

    /**
     * The extra keys must match those read in getIntentData; bindAccount is shown only for the
     * Alipay and bank types but is passed to the withdrawal request as given.
     */
    public static void goActivity(Activity context, int bindType, String bindAccount) {
        Intent intent = new Intent(context, WithdrawalConsumerPurseActivity.class);
        intent.putExtra("bindType", bindType);
        intent.putExtra("account", bindAccount);
        context.startActivity(intent);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(WithdrawalConsumerPurseVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_withdrawal_consumer_purse_layout;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // A missing bindType extra falls back to wallet withdrawal, and a missing account
            // extra leaves account null.
            bindType = getIntent().getIntExtra("bindType", IS_PURSE);
            account = getIntent().getStringExtra("account");
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    private UserLoginUtils userLoginUtils;
    private CommonDialog unPassWordDialog;//未设置密码弹窗

    @Override
    protected void initView() {
        if (geeUtils == null) {
            // onSuccess runs once verification passes and is the normal path that sends the code;
            // onFailed is empty, so a failed verification gives no feedback from this screen.
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
                    mPresenter.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }

        commonTitleBar = findViewById(R.id.commonTitleBar);
        placeholder = findViewById(R.id.placeholder);
        tvMoney = findViewById(R.id.tv_money_count);
        tvHasMoney = findViewById(R.id.tv_has_withdrawal_money);
        tvLine = findViewById(R.id.tv_line);
        tvSubmit = findViewById(R.id.tv_submit);
        editMoney = findViewById(R.id.common_edit_withdrawal_money);
        editMoney.setInputTypeFace(TextSpanHelper.getNewNumberFontTypeface());
        tvHint = findViewById(R.id.tv_withdrawal_hint);
        rlAccount = findViewById(R.id.rl_account_layout);
        tvAccount = findViewById(R.id.tv_account_number);
        // bindType must already hold the intent value here; bank numbers get the number typeface,
        // and the other types get the default.
        tvAccount.setTypeface(bindType == IS_BANK ? TextSpanHelper.getNewNumberFontTypeface() : null);
        llAuthLayout = findViewById(R.id.ll_withdrawal_code);
        editAuthCode = findViewById(R.id.common_edit_spend_code);
        tvPhone = findViewById(R.id.tv_send_phone_number);
        tvGetAuthCode = findViewById(R.id.get_auth_code);
        // Both dialogs are created once here and reused on every submit.
        unPassWordDialog = new CommonDialog(mContext, "",
                AppUtils.getString(R.string.user_unset_pay_pwd), true);
        passwordDialog = new WithdrawalPasswordDialog(mContext);
        showWithdrawalType();
    }

    //显示提现类型
    private void showWithdrawalType() {
        // The wallet type hides the account row and the code row, matching enableSubmit, which
        // ignores the code for that type.
        commonTitleBar.setCenterTitle(AppUtils.getString(bindType == IS_PURSE ? R.string.user_consume_package :
                (bindType == IS_BANK ? R.string.user_bank_card : R.string.user_alipay)));
        rlAccount.setVisibility(bindType == IS_PURSE ? View.GONE : View.VISIBLE);
        llAuthLayout.setVisibility(bindType == IS_PURSE ? View.GONE : View.VISIBLE);

        // This reads the visibility set just above, so the block runs only for the Alipay and bank
        // types; in the account text, any type other than bank is shown as Alipay.
        if (rlAccount.getVisibility() == View.VISIBLE) {
            tvHint.setText(AppUtils.getString(bindType == IS_ALIPAY ? R.string.user_ti_xian_to_alipay : R.string.user_ti_xian_to_bank_card));
            tvAccount.setText(AppUtils.getString(bindType == IS_ALIPAY ? R.string.user_ti_xian_to_alipay : R.string.user_ti_xian_to_bank_card));
            StringBuilder strBind = new StringBuilder();
            //账户号码
            if (bindType == IS_BANK)
                strBind
                        .append(AppUtils.getString(R.string.user_bank_card_num))
                        .append(StringUtils.getBankAsterisk(account, true, 4, 4, 4));
            else
                strBind
                        .append(AppUtils.getString(R.string.user_alipay_account))
                        .append(StringUtils.getAliPayAccountAsterisk(account));

            tvAccount.setText(strBind.toString());
            // Shows the masked login phone that receives the code; sendAuthCode uses the same
            // phone and area code.
            String strPhone = AppUtils.getString(R.string.user_verify_code_will_send_to_u_phone)
                    + StringUtils.getPhoneAsterisk(LoginManager.getPhoneNum());
            tvPhone.setText(strPhone);
        }
    }

    @Override
    protected void bindEvent() {
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        // 验证码收取 结果
        mPresenter.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                // The countdown starts only after the server confirms delivery, so a failed send
                // shows a toast without starting it.
                authCodeTime();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                // An empty server message falls back to a generic connection-error text.
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        });
        // 提现 数据 返回
        mPresenter.withdrawalData.observe(this, new Observer<LiveDataResult<WithdrawalData>>() {
            @Override
            public void onChanged(LiveDataResult<WithdrawalData> result) {
                // Hides the loading dialog opened in onSure whatever the outcome; any exception
                // raised while handling the result is printed and not rethrown.
                hideDialogLoading();
                try {
                    if (result.isSuccessed()) {
                        showToastMsgShort(AppUtils.getString(R.string.user_ti_xian_had_submit));
                        // On success the amount and code are cleared, listeners on this bus key
                        // receive the result, and WithdrawalActivityNews is opened with
                        // FLAG_ACTIVITY_CLEAR_TOP.
                        clearAndRefreshData(result.getData());
                        // 通知刷新提现记录
                        LiveEventBus.get("KEY_REFRESH_WITHDRAWAL_ACTIVITY", WithdrawalData.class).post(result.getData());
                        WithdrawalActivityNews.goActivity(WithdrawalConsumerPurseActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        showToastMsgShort(TextUtils.isEmpty(result.getErrorMsg()) ? AppUtils.getString(R.string.user_ti_xian_had_fail) : result.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 消费钱包数据
        mPresenter.purseData.observe(this, new Observer<LiveDataResult<PurseData>>() {
            @Override
            public void onChanged(LiveDataResult<PurseData> result) {
                // There are three outcomes: success with data binds it, failure shows the error
                // page, and success with null data shows the empty page.
                hidePageLoading();
                if (result.isSuccessed() && result.getData() != null)
                    bindPurseData(result.getData());
                else if (!result.isSuccessed())
                    showPageError(result.getErrorMsg());
                else
                    showPageEmpty(AppUtils.getString(R.string.user_no_data));
            }
        });

        findViewById(R.id.tv_all_withdrawal_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the full balance and moves the cursor to its end; this relies on
                // purseData having been loaded.
                editMoney.setText(purseData.getBalance());
                editMoney.setSelection(purseData.getBalance().length());
            }
        });

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2)
                    finish();
            }
        });

        editMoney.setOnEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The underline stays highlighted after focus leaves if an amount was typed,
                    // and it switches to the other colour only when the field is empty.
                    tvLine.setBackgroundColor(0xffe3ac72);
                } else {
                    tvLine.setBackgroundColor(TextUtils.isEmpty(editMoney.getText()) ? 0xffe5e5ea : 0xffe3ac72);
                }
            }
        });
        //监听输入值 格式化
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields call enableSubmit on every change, because the button depends on
                // both of them.
                enableSubmit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Limits the amount to two decimals by deleting the character after the second
                // decimal. For example, "12.345" has posDot 2 and 6-2-1 = 3 decimals, so delete(5,
                // 6) leaves "12.34". Deleting changes the Editable, which calls this method again,
                // so a longer tail such as "1.23456" is trimmed one character per pass until two
                // decimals remain.
                String editStr = editable.toString().trim();
                int posDot = editStr.indexOf(".");
                if (posDot < 0) {
                    return;
                }
                if (editStr.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }


            }
        });
        //验证码监听
        editAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 提现 提交 请求
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strMoney = editMoney.getText().toString();
                double doubleMoney = StringParser.toDouble(strMoney);

                // An amount that parses to 0 is rejected before any limit check.
                if (doubleMoney == 0) {
                    showToastMsgShort(AppUtils.getString(R.string.user_wu_xiao_ti_xian));
                    return;
                }
                //输入提现金额小于 最小提现额度
                if (doubleMoney < StringParser.toDouble(purseData.getWithdrawThreshold())) {
                    showToastMsgShort(AppUtils.getString(R.string.user_most_low_ball_money) + purseData.getWithdrawThreshold());
                    return;
                }
                //判断 提现 额度 大于 银行卡最大值
                if (StringParser.toDouble(strMoney) > withdrawalMaxMoney) {
                    showToastMsgShort(AppUtils.getString(R.string.user_over_max));
                    return;
                }
                //判断 提现 额度 大于 钱包剩余值
                if (StringParser.toDouble(strMoney) > StringParser.toDouble(purseData.getBalance())) {
                    showToastMsgShort(AppUtils.getString(R.string.user_over_max));
                    return;
                }
                // 验证码
                authCode = editAuthCode.getText().toString();
                // 1 元 = 100 分 单位换算
                withdrawalMoney = Math.round(StringParser.toDouble(strMoney) * 100) + "";

                // 请输入支付密码，如没有，请去设置
                if ("null".equals(purseData.getPassword()) || TextUtils.isEmpty(purseData.getPassword())) {
                    unPassWordDialog.show();
                    unPassWordDialog.setSureText(AppUtils.getString(R.string.user_sure));
                    return;
                }

                // The withdrawal itself waits for onSure, and the amount and code stay in fields
                // until then.
                passwordDialog.show();
            }
        });

        passwordDialog.setOnSelectListener(new WithdrawalPasswordDialog.onSelectListener() {
            @Override
            public void onSure(String strPw) {
                if (purseData == null)
                    return;
                // The typed password is encrypted and compared with purseData.getPassword(), so
                // the stored value is expected in the same encrypted form; the input box is
                // cleared before any check, so each attempt starts empty.
                String encryptPassword = StringParser.encryptPassword(strPw);
                passwordDialog.clearEditText();
                if (TextUtils.isEmpty(strPw)) {
                    showToastMsgShort(AppUtils.getString(R.string.user_pwd_not_null));
                    return;
                }
                // A wrong password closes the dialog, so the user must press submit again to
                // retry.
                if (!purseData.getPassword().equals(encryptPassword)) {
                    showToastMsgShort(AppUtils.getString(R.string.user_pay_pwd_error));
                    passwordDialog.dismiss();
                    return;
                }
                passwordDialog.dismiss();
                showDialogLoading();
                // Sends bindType, the encrypted password, the cents string captured at submit
                // time, account and the code; the result arrives in the withdrawalData observer.
                mPresenter.getWithdrawalData(bindType, encryptPassword, withdrawalMoney, account, authCode);
            }

            @Override
            public void onCancel() {
                SpendPwActivity.goActivity(WithdrawalConsumerPurseActivity.this);
                passwordDialog.dismiss();
            }
        });

        unPassWordDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                SpendPwActivity.goActivity(WithdrawalConsumerPurseActivity.this);
                unPassWordDialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });

        tvGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthCode();
            }
        });

    }

    //根据输入结果过滤
    private void enableSubmit() {
        //输入金额是否 大于 0
        boolean enableMoney = StringParser.toDouble(editMoney.getText().toString()) > 0;
        //验证码
        boolean enableCode = editAuthCode.getText().length() == 6;
        //如果是钱包提现 只用校验输入金额是否合法
        tvSubmit.setEnabled(bindType == IS_PURSE ? enableMoney : enableMoney && enableCode);
    }

    // 提现成功 清楚数据
    private void clearAndRefreshData(WithdrawalData data) {
        // The amount is cleared even when data is null; the balance text and the code field are
        // refreshed only when data is present, using the left amount the server reports.
        editMoney.setText("");
        if (data == null)
            return;
        tvMoney.setText(data.getLeftAmount());
        if (!TextUtils.isEmpty(editAuthCode.getText()))
            editAuthCode.setText("");

    }

    // 绑定数据
    private void bindPurseData(PurseData data) {
        // Kept for the later checks; the second label shows the fixed per-withdrawal cap in the
        // accent colour, not the balance.
        purseData = data;
        String balance = data.getBalance();
        tvMoney.setText(balance);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(AppUtils.getString(R.string.user_dan_bi_max_ti_xian))
                .append(TextTinter.tint(String.valueOf(withdrawalMaxMoney), 0xffe3ac72));
        tvHasMoney.setText(builder);
    }

    @Override
    protected void initData() {
        //数据加载
        showPageLoading();
        // The purseData observer hides the page loader shown here, whatever the outcome.
        mPresenter.getConsumerPurse();
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Checks the network, the phone and the area code in turn, each with its own toast, before
     * starting verification; the else branch sends directly, using the same loading dialog as the
     * Gee success path.
     */
    private void sendAuthCode() {
        if (!NetWorkUtils.isNetConnected()) {
            showToastMsgShort(AppUtils.getString(R.string.user_no_net));
            return;
        }
        if (TextUtils.isEmpty(LoginManager.getPhoneNum())) {
            showToastMsgShort(AppUtils.getString(R.string.user_not_bind_phone_num));
            return;
        }
        if (TextUtils.isEmpty(LoginManager.getAreaCode())) {
            showToastMsgShort(AppUtils.getString(R.string.user_phone_num_is_null));
            return;
        }
        if (geeUtils != null)
            geeUtils.startVerify();
        else {
            showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
            mPresenter.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
        }
    }


    public void authCodeTime() {//验证码发送成功后，开启倒计时
        // Hands the code button to the userLoginUtils created in bindEvent; onDestroy removes its
        // pending runnable.
        userLoginUtils.start(tvGetAuthCode, null, getResources(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (geeUtils != null) {
            // Both helpers are released here, and geeUtils is also forwarded configuration changes
            // below.
            geeUtils.destroy();
        }
        if (userLoginUtils != null) {
            userLoginUtils.removeRunable();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }
}
