/*
 * Lets the user set a spending password when none exists, or change an existing one, after
 * confirming a code sent to their phone. initData asks the view model whether a password exists.
 * The hasPassword result sets showType, and showPageView then adjusts the hints, the title and the
 * service link. Requesting a code runs local checks in sendAuthCode, then Gee4Utils verification;
 * only its onSuccess callback asks the view model to send the code. A successful send starts
 * userLoginUtils on the code button. Submitting needs the confirm button, which the three text
 * watchers enable, and the checks in setPassword. The password is encrypted before it is sent, and
 * a successful save closes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.AnimationEditText;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.base.mission.LineServiceData;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.activity.vm.SendPwVM;
import com.galvarel.app.user.utils.UserLoginUtils;

/**
 * 修改消费密码,自带gee
 */
public class SpendPwActivity extends SystemBarActivity {

    private AnimationEditText editPassword;
    private AnimationEditText editRePassword;
    private TextView tvCode;
    private CommonEditText editCode;
    private TextView tvCenter;

    /**
     * Created in bindEvent and used by authCodeTime. onDestroy calls removeRunable on it, so it
     * must not be replaced while the screen is open.
     */
    private UserLoginUtils userLoginUtils;
    private SendPwVM mPresenter;
    private CommonTitleBar commonTitleBar;
    /**
     * Starts as TYPE_SETTING and switches to TYPE_ALTER only when hasPassword reports an existing
     * password. It picks the hint texts, the title, the service link and the success toast.
     */
    private int showType = TYPE_SETTING;

    /**
     * TYPE_SETTING applies when no password exists yet, and TYPE_ALTER when one does, as set in
     * the hasPassword observer.
     */
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_ALTER = 2;
    private TextView tvPhone;

    /**
     * Verification helper. The code is sent only from its onSuccess callback when it exists.
     */
    private Gee4Utils geeUtils;

    public static void goActivity(Activity context) {
        Intent intent = new Intent(context, SpendPwActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(SendPwVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_spend_password_layout;
    }

    @Override
    protected void initView() {
        // The null check keeps one verifier instance even if initView runs again.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    //发送验证码
                    showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
                    // Sends the code to the stored phone number and area code that sendAuthCode
                    // already checked are not empty.
                    mPresenter.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }

        placeholder = findViewById(R.id.placeholder);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        editPassword = (AnimationEditText) findView(R.id.edit_spend_password);
        editRePassword = (AnimationEditText) findView(R.id.edit_return_spend_password);
        editCode =  (CommonEditText) findView(R.id.common_edit_spend_code);
        tvCode = (TextView) findView(R.id.get_auth_code_spend_password);
        tvCenter = (TextView) findView(R.id.tv_center_amend_password);
        tvPhone = findViewById(R.id.tv_send_phone_number);

    }

    /**
     * Returned by getPlaceholderView. It is null until initView has found it.
     */
    private PlaceholderView placeholder;

    /**
     * Gives the base page-loading and page-error calls the placeholder found in initView.
     */
    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void bindEvent() {
        userLoginUtils = UserLoginUtils.Companion.newInstance();

        findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getEchatUrl();
            }
        });

        findView(R.id.tv_center_amend_password).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The encrypted password and the raw code are sent only if setPassword passes. The
                // dialog loader is closed in the setPassword observer.
                if (setPassword()) {
                    showDialogLoading();
                    String enStr = StringParser.encryptPassword(editPassword.getText().toString());
                    mPresenter.setPassword(enStr, editCode.getText().toString());
                }
            }
        });

        // Retry repeats the same request as initData. Its answer comes back through the
        // hasPassword observer.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                mPresenter.getConsumerPurseData();
            }
        });

        mPresenter.hasPassword.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                hidePageLoading();
                // On success, true means a password already exists, so the screen switches to the
                // change wording. On failure showType stays unchanged.
                if (booleanLiveDataResult.isSuccessed()) {
                    showType = booleanLiveDataResult.getData() ? TYPE_ALTER : TYPE_SETTING;
                } else {
                    showPageError(booleanLiveDataResult.getErrorMsg());
                }
                // Runs on both branches, so even after an error the hints and title are filled in
                // for the current showType.
                showPageView();
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthCode();
            }
        });

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });

        mPresenter.setPassword.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(LiveDataResult<Boolean> booleanLiveDataResult) {
                hideDialogLoading();
                if (booleanLiveDataResult.isSuccessed()) {
                    // The toast wording depends on showType: "set" when no password existed,
                    // "changed" otherwise.
                    if (showType == TYPE_SETTING) {
                        showToastMsgShort(AppUtils.getString(R.string.user_pay_pwd_set_success));
                    } else {
                        showToastMsgShort(AppUtils.getString(R.string.user_pay_pwd_change_success));
                    }
                    finish();
                } else {
                    showToastMsgShort(booleanLiveDataResult.getErrorMsg());
                }
            }
        });

        // All three watchers call amendIsOk, so the confirm button is checked again on every
        // change to any field.
        editRePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                amendIsOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                amendIsOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                amendIsOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPresenter.serviceBean.observe(this, new Observer<LiveDataResult<LineServiceData>>() {
            @Override
            public void onChanged(LiveDataResult<LineServiceData> result) {
                if (result.isSuccessed()) {
                    LineServiceData data = result.getData();
                    // Jump type "1" opens the service link in an external browser. Any other value
                    // opens it inside the app's WebActivity.
                    if (data.getEchatJumpType().equals("1")) {
                        AppUtils.startBrowser(data.getEchatUrl());
                    } else {
                        WebActivity.start(getContext(), data.getEchatUrl(), AppUtils.getString(R.string.user_online_service), true, false, 1);
                    }
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });

        mPresenter.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                authCodeTime();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                // An empty error message is replaced with the generic connection-failure text.
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        });

    }

    private void showPageView () {
        // Hint texts follow showType: "new password" wording for TYPE_ALTER, plain wording for
        // TYPE_SETTING.
        String viewHint = AppUtils.getString(showType == TYPE_ALTER ? R.string.user_please_input_new_pwd : R.string.user_please_input_pwd);
        String viewHintAgain = AppUtils.getString(showType == TYPE_ALTER ? R.string.user_online_input_new_pwd_again : R.string.user_online_input_pwd_again);

        // The sp_12 dimension is read in pixels, which is the unit AbsoluteSizeSpan takes when no
        // dip flag is given.
        int viewHintSize = (int) mContext.getResources().getDimension(R.dimen.sp_12);
        SpannableString spannableString = new SpannableString(viewHint);
        // 提示语后半部分使用较小字号
        spannableString.setSpan(new AbsoluteSizeSpan(viewHintSize), showType == TYPE_ALTER ? 6 : 5 , viewHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editPassword.setHint(spannableString);
        editRePassword.setHint(viewHintAgain);

        commonTitleBar.setCenterTitle(AppUtils.getString(showType == TYPE_ALTER ? R.string.user_online_change_pay_pwd : R.string.user_set_pay_pwd));
        // The customer-service link appears only when a password already exists.
        findViewById(R.id.tv_service).setVisibility(showType == TYPE_ALTER ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs three checks in order: a code of at least 6 characters, equal entries in the two
     * password fields, and a non-empty password. The first check that fails shows its toast and
     * returns false.
     */
    private boolean setPassword() {
        if (TextUtils.isEmpty(editCode.getText()) || editCode.getText().length() < 6) {
            showToastMsgShort(AppUtils.getString(R.string.user_verify_code_error));
            return false;
        }
        if (!editPassword.getText().equals(editRePassword.getText())) {
            showToastMsgShort(AppUtils.getString(R.string.user_two_pwd_not_same));
            return false;
        }
        if (TextUtils.isEmpty(editPassword.getText())) {
            showToastMsgShort(AppUtils.getString(R.string.user_pwd_not_null));
            return false;
        }
        return true;
    }

    /**
     * Runs the local checks first (network, bound phone, area code), each stopping with its own
     * toast. Only then does it start verification or send the code.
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

        // With a verifier, the code is sent later from its onSuccess callback. Without one, it is
        // sent here straight away.
        if (geeUtils != null) {
            geeUtils.startVerify();
        } else {
            //发送验证码
            showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
            mPresenter.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
        }
    }

    /**
     * The confirm button is enabled only when both password fields have at least 6 characters and
     * the code has exactly 6. For example, passwords of 8 characters with a 5-character code keep
     * it disabled.
     */
    private void amendIsOk() {
        boolean isOk = editPassword.getText().length() >= 6
            && editRePassword.getText().length() >= 6
            && (editCode.getText().length() == 6);

        tvCenter.setEnabled(isOk);
    }

    @Override
    protected void initData() {
        // Shows the page loader until the hasPassword observer answers.
        showPageLoading();
        mPresenter.getConsumerPurseData();

        // The hint is followed by the masked form of the stored phone number from StringUtils.
        String numberTx = AppUtils.getString(R.string.user_verify_code_will_send_to_u_phone) + StringUtils.getPhoneAsterisk(LoginManager.getPhoneNum());
        tvPhone.setText(numberTx);
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * Hands the code button to userLoginUtils.start. It relies on bindEvent having created
     * userLoginUtils.
     */
    public void authCodeTime() {
        userLoginUtils.start(tvCode, null, getResources());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the verifier and removes the helper's pending runnable. Both are null-checked
        // in case setup did not reach them.
        if (geeUtils != null) geeUtils.destroy();
        if (userLoginUtils != null) userLoginUtils.removeRunable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the verifier can adapt its display.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }
}
