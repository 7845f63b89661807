/*
 * Drives the screen where a user sets or changes the account password using an SMS code. The
 * starting intent carries the user record, a masked phone string for display, and a flag whose
 * value "1" picks the "change" wording over the "set" wording. Tapping the code link runs a
 * Gee4Utils check, and its success sends the code. A successful send starts the resend countdown
 * and then requests a ticket, which is kept in strTicker. The submit button tracks
 * modifyPassoword, and submitting sends the phone, new password, ticket and code together in one
 * request.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class AccountResetPwdActivity extends SystemBarActivity {
    private CommonTitleBar commonTitleBar;
    private UserInfo userInfo;
    private Button btSend;
    /**
     * Drives the resend countdown that starts after a successful send; onDestroy removes its
     * pending runnable.
     */
    private UserLoginUtils userLoginUtils = new UserLoginUtils();
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * phoneNum and areaNo keep these defaults ("" and "86") unless initData finds a UserInfo in
     * the intent; strTicker stays "" until checkAuthCode receives a non-empty ticket.
     */
    private String phoneNum = "";
    private String areaNo = "86";
    private String strTicker = "";
    private String model;
    private String modifyPwd;
    private CommonEditText cetAuthCode;
    private CommonEditText edtNewPassword;
    private TextView getAuthCode;
    private String encryPhone;
    private TextView tvSendCodeAlertPw;
    private Gee4Utils geeUtils;

    /**
     * Each extra is read back under the same key: "info" and "encryPhone" in initData, "modifyPwd"
     * in initView. A key that differs here leaves the screen on its defaults.
     */
    public static void startActivity(Activity activity, UserInfo info, String encryPhone, String modifyPwd) {
        Intent starter = new Intent(activity, AccountResetPwdActivity.class);
        starter.putExtra("info", info);
        starter.putExtra("encryPhone", encryPhone);
        starter.putExtra("modifyPwd", modifyPwd);
        activity.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_reset_pwd;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        // Read here because the button and title labels are chosen in this method; any value other
        // than "1", including a missing extra, gives the "set" wording.
        modifyPwd = getIntent().getStringExtra("modifyPwd");
        getAuthCode = findViewById(R.id.getAuthCode);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        cetAuthCode.setRightIcon(R.mipmap.del);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtNewPassword.setRightIcon(R.mipmap.del);
        tvSendCodeAlertPw = findViewById(R.id.tvSendCodeAlertPw);
        btSend = findViewById(R.id.btSend);
        btSend.setText(AppUtils.getString("1".equals(modifyPwd) ? R.string.user_sure_change : R.string.user_sure_setting));
        commonTitleBar.getCenterTextView().setText(AppUtils.getString("1".equals(modifyPwd) ? R.string.user_change_account_pass : R.string.user_setting_account_pass));
        // The listener's onSuccess sends the code, and its onFailed is empty, so a failed check
        // sends nothing.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    sendAuthCode();
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((view, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
        // Re-validated without messages (isShow false) after every edit, so the button follows
        // both fields; a disabled button is dimmed to half alpha.
        cetAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (modifyPassoword(false)) {
                    btSend.setEnabled(true);
                    btSend.setAlpha(1f);
                } else {
                    btSend.setEnabled(false);
                    btSend.setAlpha(0.5f);
                }
            }
        });
        edtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Spaces are stripped by splitting on " " and joining the pieces, so "ab c"
                // becomes "abc". setText fires this watcher again, but the new text has no space,
                // so it stops after one pass; the cursor returns to start, where the edit began.
                String s = charSequence.toString();
                if (s.contains(" ")) {
                    String[] str = charSequence.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int k = 0; k < str.length; k++) {
                        sb.append(str[k]);
                    }
                    edtNewPassword.setText(sb.toString());
                    edtNewPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the code field's watcher, this one toggles enabled without changing
                // alpha.
                if (modifyPassoword(false)) {
                    btSend.setEnabled(true);
                } else {
                    btSend.setEnabled(false);
                }
                // Going past 12 characters only shows a format hint; the text is kept and the
                // button state still comes from modifyPassoword alone.
                if (editable.length() > 12) {
                    UserLoginUtils.Companion.newInstance().showLoginError(getLayouInflater(), getString(R.string.user_affirm_password_format_error), R.mipmap.aw_dc);
                }
            }
        });
        getAuthCode.setOnClickListener(this);
        btSend.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // instanceof is false for a null extra, so a missing "info" keeps phoneNum "" and areaNo
        // "86".
        Object object = getIntent().getParcelableExtra("info");
        if (object instanceof UserInfo) {
            this.userInfo = (UserInfo) object;
            phoneNum = userInfo.getMobile();
            areaNo = userInfo.getAreaNo();
        }
        encryPhone = getIntent().getStringExtra("encryPhone");
        tvSendCodeAlertPw.setText(encryPhone + "");
        model = "1";
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.getAuthCode) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (geeUtils != null) {
                geeUtils.startVerify();
            } else {
                sendAuthCode();
            }
        } else if (v.getId() == R.id.btSend) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            // Validation runs again with isShow true so the specific error is shown. The arguments
            // are read at click time, including whatever strTicker holds then.
            if (modifyPassoword(true)) {
                appSetPassword(phoneNum, edtNewPassword.getText().toString(), strTicker, cetAuthCode.getText().toString());
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendAuthCode() {
        // Guards against a missing mobile number, for example when no UserInfo was passed.
        if (TextUtils.isEmpty(phoneNum)) {
            showToastMsgShort(AppUtils.getString(R.string.user_phone_num_not_null));
            return;
        }
        sendAuthCode(phoneNum);
    }

    /**
     * Checks in order and stops at the first failure. The code must be exactly 6 characters and
     * parse as an int, and the new password must be at least 6 characters. For example, "12345a"
     * has length 6 but fails parseInt, so the result is false; "123456" with password "abc12"
     * fails the length check. isShow true shows the popup for the failing rule; false only returns
     * the result.
     */
    private boolean modifyPassoword(boolean isShow) {
        String cetAuthCodeStr = cetAuthCode.getText().toString();
        String newPass = edtNewPassword.getText().toString();
        if (cetAuthCodeStr.length() != 6) {
            if (isShow) {
                UserLoginUtils.Companion.newInstance().showLoginError(getLayouInflater(), getString(R.string.user_error_code), R.mipmap.aw_dc);
            }
            return false;
        }
        try {
            Integer.parseInt(cetAuthCodeStr);
        } catch (NumberFormatException e) {
            if (isShow) {
                UserLoginUtils.Companion.newInstance().showLoginError(getLayouInflater(), getString(R.string.user_error_code), R.mipmap.aw_dc);
            }
            return false;
        }
        if (newPass.length() < 6) {
            if (isShow) {
                UserLoginUtils.Companion.newInstance().showLoginError(getLayouInflater(), getString(R.string.user_login_input_new_password), R.mipmap.aw_dc);
            }
            return false;
        } else {
            return true;
        }
    }

    private void checkAuthCode() {
        // Called only after a successful send. Only a non-empty ticket replaces strTicker, so an
        // empty or failed response keeps the earlier value. onFailed hides the loading dialog;
        // onSuccess leaves it alone.
        userHttpApi.getSetPasswordTicketV2(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                if (!isFinishing()) {
                    if (data != null && !TextUtils.isEmpty(data.getTicket())) {
                        strTicker = data.getTicket();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    hideDialogLoading();
                }
            }
        });
    }

    private void appSetPassword(String phoneNum, final String nPass, String strTicker, String veriCode) {
        // Both outcomes reset model and post update event type 6, so listeners refresh user data
        // whatever the result.
        userHttpApi.appSetPassword(phoneNum, nPass, strTicker, veriCode, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                model = "1";
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                finish();
            }

            @Override
            public void onFailed(int code, String err) {
                model = "1";
                if (!isFinishing()) {
                    hideDialogLoading();
                }
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(6, "", "", "", "", ""));
                // A failure callback carrying code 200 is handled like success: the same toast,
                // then finish. Other codes show the server message, or the fallback text when it
                // is empty.
                if (code == 200) {
                    showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                    finish();
                } else {
                    if (TextUtils.isEmpty(err)) {
                        err = AppUtils.getString(R.string.user_pwd_set_fail);
                    }
                    showToastMsgShort(err);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendAuthCode(String phoneNum) {
        // Shows a loading dialog and requests a code for the phone and areaNo. On success it
        // toasts, starts the countdown on the getAuthCode link with cetAuthCode, hides the dialog
        // and only then asks for the ticket. On failure, an empty error is replaced by the network
        // message.
        showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
        userHttpApi.getAuthCode(phoneNum, areaNo, "3", new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                userLoginUtils.start(getAuthCode, cetAuthCode, getResources());
                hideDialogLoading();
                checkAuthCode();
            }

            @Override
            public void onFailed(int code, String err) {
                if (TextUtils.isEmpty(err)) {
                    err = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                showToastMsgShort(err);
                hideDialogLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the verification helper and removes the countdown runnable so neither acts on
        // this screen's views after it is destroyed.
        if (geeUtils != null) {
            geeUtils.destroy();
        }
        if (userLoginUtils != null) {
            userLoginUtils.removeRunable();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on so the verification UI can follow them.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

}
