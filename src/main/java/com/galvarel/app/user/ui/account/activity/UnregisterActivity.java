/*
 * Account deletion screen. It shows the logged-in user's masked phone number and requests an SMS
 * code once a Gee4Utils verification succeeds. After a confirmation dialog, it submits the entered
 * code to UnregisterVM. initView builds the phone label from phoneNum and areaNo, which initVM
 * fills from LoginManager. Results come back through two LiveData fields on the view model:
 * codeData reports whether the code was sent and starts userLoginUtils on the code button, and
 * unregisterData logs out and opens the main screen on its user tab. The submit button is enabled
 * only once the code field holds at least six characters.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.dialog.CommonDialog2;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DigitUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.activity.vm.UnregisterVM;
import com.galvarel.app.user.utils.UserLoginUtils;

public class UnregisterActivity extends SystemBarActivity {
    private CommonTitleBar commonTitleBar;
    private CommonEditText cetAuthCode;
    private TextView getAuthCode;
    private TextView tvPhone;
    private Button btSend;

    private Gee4Utils geeUtils;

    private UserLoginUtils userLoginUtils;
    private String phoneNum, areaNo;
    private UnregisterVM mPresenter;

    /**
     * Reads the mobile number and area code of the logged-in user and passes both through
     * DefaultV.stringV even when no user is logged in.
     */
    @Override
    public void initVM() {
        mPresenter = getViewModel(UnregisterVM.class);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            phoneNum = userInfo.getMobile();
            areaNo = userInfo.getAreaNo();
        }
        phoneNum = DefaultV.stringV(phoneNum);
        areaNo = DefaultV.stringV(areaNo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unregister_layout;
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        userLoginUtils = new UserLoginUtils();
        commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });


        btSend = findViewById(R.id.btSend);
        // Starts disabled; the TextWatcher in bindEvent enables it once enough code characters are
        // typed.
        btSend.setEnabled(false);

        getAuthCode = findViewById(R.id.getAuthCode);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        tvPhone = findViewById(R.id.tv_phone);
        // The label is "+", the area code, a space, and the phone number masked by
        // DigitUtil.hidePhone; for area code "86" it begins "+86 ".
        String comb = "+" + areaNo + " " + DigitUtil.hidePhone(phoneNum);
        tvPhone.setText(comb);
        // A passed verification is the only path to a code request while geeUtils exists; the
        // failure callback is empty, so a failed verification sends nothing.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    mPresenter.getCode(phoneNum, areaNo);
                }

                @Override
                public void onFailed(int code, String desc) {

                }
            });
        }
    }

    @Override
    protected void bindEvent() {
        btSend.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own timestamp, so the submit button and the code button
            // throttle independently.
            private long lastTime;

            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();

                long currentTime = System.currentTimeMillis();
                // A click within 1000 ms of the last accepted one is dropped. For example, with a
                // click accepted at 5000, a click at 5600 is ignored and one at 6000 passes.
                // Because lastTime starts at 0 the first click always passes, and if the clock
                // moves backwards the check is skipped.
                if (currentTime > lastTime && currentTime - lastTime < 1000) {// 限制单位时间内只能触发一次
                    return;
                }
                lastTime = currentTime;

                if (!NetWorkUtils.isNetConnected()) {

                    showToastMsgLong(AppUtils.getString(R.string.user_net_error_connect_fail));
                    return;
                }

                // The entered code is read only when the user confirms in sure(), so edits made
                // while the dialog is open are included.
                CommonDialog2 commonDialog = new CommonDialog2(UnregisterActivity.this, "", AppUtils.getString(R.string.user_are_u_sure_delete_account));
                commonDialog.setSureOrCancelListener(new CommonDialog2.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (commonDialog != null) commonDialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        if (commonDialog != null) {
                            commonDialog.dismiss();
                            mPresenter.unregister(cetAuthCode.getText().toString());
                        }
                    }
                });
                commonDialog.show();
                // The confirm label is set after show().
                commonDialog.setSureText(AppUtils.getString(R.string.user_sure));

            }
        });

        getAuthCode.setOnClickListener(new View.OnClickListener() {
            private long lastTime;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime > lastTime && currentTime - lastTime < 1000) {// 限制单位时间内只能触发一次
                    return;
                }
                lastTime = currentTime;


                if (!NetWorkUtils.isNetConnected()) {
                    showToastMsgLong(AppUtils.getString(R.string.user_net_error_connect_fail));
                    return;
                }

                // geeUtils is created in initView, so the direct request without verification runs
                // only if it was never set.
                if (geeUtils != null) geeUtils.startVerify();
                else mPresenter.getCode(phoneNum, areaNo);
            }
        });

        mPresenter.codeData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> str) {
                if (str != null) {
                    if (str.isSuccessed()) {
                        showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                        // A new EditText that is not part of the layout is passed along with
                        // getAuthCode. The runnable that userLoginUtils starts is removed in
                        // onDestroy.
                        userLoginUtils.start(getAuthCode, new EditText(UnregisterActivity.this), getResources());
                    } else showToastMsgShort(str.getErrorMsg());
                }
            }
        });


        mPresenter.unregisterData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> str) {
                if (str != null) {
                    if (str.isSuccessed()) {//注销登录
                        // A successful deletion logs out through the view model before switching
                        // to the main screen's USER tab; a failure only shows the error message.
                        mPresenter.logout();
                        NavigationUtils.toMain(NavigationUtils.MainTab.USER);
                    } else showToastMsgShort(str.getErrorMsg());
                }
            }
        });


        cetAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the threshold: "12345" keeps the button disabled at alpha 0.5,
                // while "123456" or longer enables it at full alpha.
                btSend.setEnabled(s != null && s.length() >= 6);
                if (s != null && s.length() >= 6) btSend.setAlpha(1f);
                else btSend.setAlpha(0.5f);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the verification helper and removes the userLoginUtils runnable so neither
        // calls back into a destroyed activity.
        if (geeUtils != null) geeUtils.destroy();
        if (userLoginUtils != null) userLoginUtils.removeRunable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the verification helper.
        if (geeUtils != null) geeUtils.onConfigurationChanged(newConfig);
    }
}
