/*
 * Lets the user set a password by typing it twice, checks it locally, then sets it on the server
 * in two chained requests: one fetches a ticket, the next sends the user's mobile number, the
 * password and that ticket. On success, or a failure reported with code 200, it posts an update
 * event and reloads the profile through getUserInfo. getUserInfo stores the profile in
 * LoginManager, broadcasts it, and closes the screen with RESULT_OK. The back icon and the back
 * button also post the update event before leaving.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.PasswordEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 设置密码
 */
public class AccountSetPwdActivity extends SystemBarActivity {

    private ImageView ivPassBack;
    private PasswordEditText etPwd;
    private PasswordEditText etPwdAgain;
    private Button btSend;

    /**
     * Read from the "info" extra in initData; only its mobile number is sent, and when it is null
     * setPwd sends no request.
     */
    private UserInfo userInfo;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Copied onto the freshly loaded profile in getUserInfo before it is stored.
     */
    private String areaNo;
    /**
     * Created with no looper argument, so it posts to the thread that built the activity, which
     * runs the delayed close.
     */
    Handler mHandler = new Handler();

    /**
     * Uses request code 1100, so the caller's onActivityResult sees that code with RESULT_OK when
     * this screen closes itself.
     */
    public static void startActivity(Activity activity, UserInfo info, String areaNo) {
        Intent intent = new Intent(activity, AccountSetPwdActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("areaNo", areaNo);
        activity.startActivityForResult(intent, 1100);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_set_pwd;
    }

    @Override
    protected void initView() {
        ivPassBack = findViewById(R.id.ivPassBack);
        etPwd = findViewById(R.id.et_set_pwd);
        etPwdAgain = findViewById(R.id.et_set_pwd_again);
        btSend = findViewById(R.id.btSend);
    }

    @Override
    protected void bindEvent() {
        // Does not finish directly: it posts the update event and reloads the profile, and
        // getUserInfo's callback closes the screen once the reply arrives.
        ivPassBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(
                        6,
                        "",
                        "",
                        "",
                        "",
                        ""
                ));
                getUserInfo();
            }
        });
        // Passes the activity itself as listener; processClick acts only when the id is btSend.
        btSend.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(
                6,
                "",
                "",
                "",
                "",
                ""
        ));
        // Set before super.onBackPressed finishes the activity, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        userInfo = getIntent().getParcelableExtra("info");
        areaNo = getIntent().getStringExtra("areaNo");
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.btSend) {
            final String pwd = etPwd.getText().toString();
            String pwdAgain = etPwdAgain.getText().toString();
            if (check(pwd, pwdAgain)) {
                setPwd(pwd);
            }
        }
    }

    /**
     * Rules run in order: not empty, at least 6 characters, accepted by FormatUtil.checkPassword,
     * then equal to the repeat. For example "abc12" typed twice fails the length rule and shows
     * the format error. A short password that also differs from its repeat shows the format error,
     * not the mismatch error.
     */
    private boolean check(String pwd, String pwdAgain) {
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || !FormatUtil.checkPassword(pwd)) {
            UserLoginUtils.Companion.newInstance().showLoginError(
                    getLayouInflater(),
                    getString(R.string.user_affirm_password_format_error),
                    R.mipmap.aw_dc
            );
            return false;
        } else if (!pwd.equals(pwdAgain)) {
            UserLoginUtils.Companion.newInstance().showLoginError(
                    getLayouInflater(),
                    getString(R.string.user_affirm_password_error),
                    R.mipmap.aw_dc
            );
            return false;
        } else {
            return true;
        }
    }

    private void setPwd(final String pwd) {
        // The loading dialog stays up across the ticket and set-password requests;
        // appSetPassword's callbacks or this method's failure branch hide it.
        showDialogLoading("提交中…");
        if (userInfo != null) {
            userHttpApi.getSetPasswordTicket(new LifecycleCallback<UserInfo>(this) {
                @Override
                public void onSuccess(UserInfo data) {
                    // The ticket from this reply is passed on with the stored mobile number and
                    // the typed password.
                    appSetPassword(userInfo.getMobile(), pwd, data.getTicket());
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    // The dialog is hidden only while the activity is not finishing.
                    if (!isFinishing()) {
                        hideDialogLoading();
                    }
                    if (TextUtils.isEmpty(errMsg))
                        errMsg = AppUtils.getString(R.string.user_pwd_set_fail);
                    showToastMsgShort(errMsg);
                }
            });
        }
    }

    private void appSetPassword(String userName, String passWord, String ticket) {
        // Both outcomes post the update event first, so listeners hear of the attempt whether or
        // not it succeeded.
        userHttpApi.appSetPassword(userName, passWord, ticket, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) hideDialogLoading();
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(
                        6,
                        "",
                        "",
                        "",
                        "",
                        ""
                ));
                showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                getUserInfo();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!isFinishing()) hideDialogLoading();
                LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(
                        6,
                        "",
                        "",
                        "",
                        "",
                        ""
                ));
                // A failure carrying code 200 is handled like onSuccess: a success toast and a
                // profile reload. Any other code shows errMsg, or the fallback text when it is
                // empty.
                if (errCode == 200) {
                    showToastMsgShort(AppUtils.getString(R.string.user_pwd_set_success));
                    getUserInfo();
                } else {
                    if (TextUtils.isEmpty(errMsg))
                        errMsg = AppUtils.getString(R.string.user_pwd_set_fail);
                    showToastMsgShort(errMsg);
                }
            }
        });
    }

    public void getUserInfo() {
        userHttpApi.getUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                // The server profile's area number is overwritten with the one passed to
                // startActivity before saving.
                data.setAreaNo(areaNo);
                LoginManager.setUserInfo(data);
                LiveEventBus.get("KEY_UserLoginSuccess").post(data);
                LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
                // The events above post at once; closing waits 1000 ms, then hides the dialog if
                // the activity is not finishing, sets RESULT_OK and finishes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            hideDialogLoading();
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On failure errMsg is shown as received, and the screen still closes with
                // RESULT_OK.
                ToastUtils.showToast(errMsg);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
