/*
 * A two-step password-recovery screen. In the first step the user enters a phone number with a
 * chosen area code and an SMS code. The code is requested through UserFindPassPresenter, after a
 * Gee4Utils check when one exists, and is then checked. When the check succeeds, the ticket and
 * phone number go into LoginManager and isReset flips to show the new-password panel. In the
 * second step the new password, entered twice, is validated and sent for reset; success stores the
 * returned user, posts KEY_UserLoginSuccess and closes the screen. areaNo, phoneStr and isReset
 * are shared by the click handlers, the callbacks and the view updates.
 */
package com.galvarel.app.user.ui.login;

import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.zensaro.support.qiniu.android.utils.StringUtils;

import com.bfw.util.ToastUtils;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.utils.ProhibitSpecialCharFilter;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.utils.ButtonUtils;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class UserFindPassActivity extends SystemBarActivity {

    /**
     * Area codes compared against areaNo as strings in constraintPhoneLength to choose the phone
     * field's maximum length.
     */
    private final String CODE_DEFAULT = "86";
    private final String CODE_PH = "63";
    private final String CODE_Cam = "855";
    private final String CODE_MALA = "60";
    private final String CODE_HK = "852";

    private UserFindPassPresenter mPresenter;
    private CommonEditText cetInputPhone;
    private CommonEditText etAffirmNewPassword;
    private CommonEditText cetAuthCode;
    private CommonEditText etPass;

    private TextView tvForgetPassword;
    private TextView tvLoginPhone;
    private Button btSubmitForget;
    private Button btSubmitReset;
    private TextView getAuthCode;
    private ImageView ivPassBack;
    private LinearLayout lySubmit;
    private LinearLayout lyReset;
    private TextView tvTitle;
    private TextView tvAreaCode;
    private TextView tvCountry;

    /**
     * False while the phone/code panel (lySubmit) is shown; true after a successful code check,
     * when the new-password panel (lyReset) is shown. setViewState and the back button branch on
     * it.
     */
    private boolean isReset = false;
    /**
     * Country calling code without the plus sign. The picker replaces it, and it is sent with
     * every presenter request.
     */
    String areaNo = "86"; //区号选择

    private UserLoginUtils userLoginUtils;
    private TextView tv_error;
    private TextView tv_error2;
    /**
     * Set by sendAuthCode before validation so that the Gee4Utils success callback, which runs
     * later, requests the code for the same number that was checked.
     */
    private String phoneStr;//手机号码
    private LayoutInflater inflater;
    private CountryCodePickerPopWin codePopupWindow = null;

    @Override
    public void initVM() {
        mPresenter = getViewModel(UserFindPassPresenter.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_find_pwd;
    }

    @Override
    protected void initView() {
        // The SMS code is requested and the resend countdown on getAuthCode started only in
        // onSuccess; a failure leaves the button and fields untouched.
        geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
            @Override
            public void onSuccess() {
                mPresenter.sendAuthCode(phoneStr, areaNo);
                userLoginUtils.start(getAuthCode, cetInputPhone, getResources());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
        ivPassBack = findViewById(R.id.ivPassBack);
        lySubmit = findViewById(R.id.lySubmit);
        lyReset = findViewById(R.id.lyReset);
        tvTitle = findViewById(R.id.tvTitle);
        tvAreaCode = findViewById(R.id.tvAreaCode);
        tvCountry = findViewById(R.id.tvCountry);

        tvLoginPhone = findViewById(R.id.tvLoginPhone);
        cetInputPhone = findViewById(R.id.cetInputPhone);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        etPass = findViewById(R.id.etPass);
        etAffirmNewPassword = findViewById(R.id.etAffirmNewPassword);
        getAuthCode = findViewById(R.id.getAuthCode);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        btSubmitForget = findViewById(R.id.btSubmitForget);
        btSubmitReset = findViewById(R.id.btSubmitReset);
        // Drives the resend countdown shown on getAuthCode; removeRunable stops it and is called
        // whenever the flow resets or fails.
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        tv_error = findViewById(R.id.tv_error);
        tv_error2 = findViewById(R.id.tv_error2);

        // Must run before any click on the area-code views, because processClick shows
        // codePopupWindow without a null check.
        initPopWindow();
        cetInputPhone.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        cetAuthCode.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        etPass.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        etAffirmNewPassword.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
    }

    @Override
    protected void bindEvent() {
        // 增加返回按钮的触屏区域
        ViewUtils.INSTANCE.doubleTouchSize(ivPassBack);

        ivPassBack.setOnClickListener(this);
        tvLoginPhone.setOnClickListener(this);
        tvAreaCode.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        getAuthCode.setOnClickListener(this);
        btSubmitForget.setOnClickListener(this);
        btSubmitReset.setOnClickListener(this);
        inflater = getLayouInflater();

        cetInputPhone.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FormatUtil.setEditTextContent(cetInputPhone, s, start, before);
                cetInputPhone.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });//手机号码监听

        // The code button starts enabled; afterwards each edit of the code field re-evaluates it
        // through setRegButtonEnabled.
        setAuthCodeState(true);
        cetAuthCode.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRegButtonEnabled();
                cetAuthCode.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });
        // The filter is built with 6, the code length the submit check expects as a minimum.
        cetAuthCode.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});//验证码监听

        etPass.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkState();
                etPass.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });//密码监听
        etAffirmNewPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkState();
                etAffirmNewPassword.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
            }
        });//确认密码监听
        // Both password fields get the same filter built with 32, so they accept the same
        // characters before they are compared.
        etPass.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(32)});
        etAffirmNewPassword.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(32)});

        // On failure an empty errMsg is replaced by the generic connection message, so both the
        // toast and tv_error always have text.
        mPresenter.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(AppUtils.getString(R.string.user_verify_code_send_success));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                String msg = TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg;
                ToastUtils.showToast(msg);
                UserFindPassActivity.this.onFailed(msg);
            }
        });

        // A failed code check passes errMsg through unchanged; if it is empty, onFailed leaves
        // tv_error as it was.
        mPresenter.checkCodeResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                UserFindPassActivity.this.checkCodeOnSuccess(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                UserFindPassActivity.this.onFailed(errMsg);
            }
        });

        // Success goes through onLoadUserInfoSuccess, which stores the user and closes the screen.
        mPresenter.resetFindNewPassResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                UserFindPassActivity.this.onResetSuccess(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                UserFindPassActivity.this.onFailed(errMsg);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {
        int clickId = view.getId();
        // Taps judged too fast by ButtonUtils for the same view id are dropped before any branch
        // runs.
        if (ButtonUtils.isFastDoubleClick(clickId)) {
            return;
        }
        if (clickId == R.id.ivPassBack) {
            // In the reset step, back returns to the phone/code step and clears the code and
            // password fields instead of leaving. Only in the first step does it post LOGIN_FINISH
            // and navigate back.
            if (isReset) {
                isReset = false;
                setViewState();
                clearEditTextContent();
            } else {
                LiveEventBus.get("LOGIN_FINISH").post(true);
                onBackPressed();
            }

        } else if (clickId == R.id.tvLoginPhone) {

            finish();
        } else if (clickId == R.id.tvAreaCode || clickId == R.id.tvCountry) {
            codePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else if (clickId == R.id.getAuthCode) {
            sendAuthCode();
        } else if (clickId == R.id.btSubmitForget) {

            VibratorManager.INSTANCE.optGlobeVibrator();

            tv_error.setText("");
            // Spaces are stripped, so a formatted entry such as "138 0013 8000" is validated and
            // sent as "13800138000".
            String mobileStr = cetInputPhone.getText().toString().replace(" ", "");
            String codeStr = cetAuthCode.getText().toString();

            // 根据区号判断手机号码长度
            if (!FormatUtil.checkPhoneNum(areaNo, mobileStr)) {
                tv_error.setText(getString(R.string.user_phone_number_error));
                return;
            }

            if (TextUtils.isEmpty(codeStr.trim())) {
                tv_error.setText(com.galvarel.app.base.baselib.utils.AppUtils.getString(R.string.user_input_verify_code));
                return;
            }
            if (codeStr.length() < 6 || !FormatUtil.checkAuthCode(codeStr)) {
                tv_error.setText(com.galvarel.app.base.baselib.utils.AppUtils.getString(R.string.user_error_code));
                cetAuthCode.setText("");
                return;
            }

            if (!NetWorkUtils.isNetConnected()) {
                ToastUtils.showToast(getString(R.string.app_recycler_error));
                return;
            }

            // The dialog stays up until checkCodeOnSuccess or onFailed hides it.
            showDialogLoading(getString(R.string.user_setting_user_loading));
            mPresenter.checkCode(mobileStr, codeStr, areaNo);

        } else if (clickId == R.id.btSubmitReset) {

            VibratorManager.INSTANCE.optGlobeVibrator();

            resetNewPass();
        }
    }

    /**
     * Validates the number first, then routes the request through geeUtils when present; otherwise
     * it sends directly and starts the countdown. An invalid number only sets tv_error.
     */
    private void sendAuthCode() {

        VibratorManager.INSTANCE.optGlobeVibrator();

        tv_error.setText("");

        this.phoneStr = cetInputPhone.getText().toString().replace(" ", "");

        // 根据区号判断手机号码长度
        if (FormatUtil.checkPhoneNum(areaNo, phoneStr)) {

            // 检测网络是否可用
            if (!NetWorkUtils.isNetConnected()) {
                ToastUtils.showToast(getString(R.string.app_recycler_error));
                return;
            }

            if (geeUtils != null) {
                geeUtils.startVerify();
            } else {
                mPresenter.sendAuthCode(phoneStr, areaNo);
                userLoginUtils.start(getAuthCode, cetInputPhone, getResources());
            }
        } else {
            tv_error.setText(getString(R.string.user_phone_number_error));
        }
    }

    /**
     * The ticket and phone number are stored in LoginManager because the presenter's
     * resetFindNewPass reads them from there rather than taking them as arguments. This must
     * therefore complete before the reset is submitted.
     */
    public void checkCodeOnSuccess(UserInfo data) {
        LoginManager.setTicket(data.getTicket());
        LoginManager.setPhoneNum(cetInputPhone.getText().toString().replace(" ", ""));
        isReset = true;
        hideDialogLoading();
        setViewState();
    }

    /**
     * Validates the password, then the confirmation, each for emptiness and then for minimum
     * length 6 plus FormatUtil.checkPassword. Only then are they compared and the network checked;
     * the first failure sets tv_error2 and returns.
     */
    private void resetNewPass() {

        String passStr = etPass.getText().toString();
        tv_error2.setText("");
        String etAffirmPassStr = etAffirmNewPassword.getText().toString();

        if (TextUtils.isEmpty(passStr)) {
            tv_error2.setText(AppUtils.getString(R.string.user_input_pwd));
            return;
        }

        if (passStr.length() < 6 || !FormatUtil.checkPassword(passStr)) {
            tv_error2.setText(getString(R.string.user_affirm_password_format_error));
            return;
        }

        if (TextUtils.isEmpty(etAffirmPassStr)) {
            tv_error2.setText(AppUtils.getString(R.string.user_please_input_sure_pwd));
            return;
        }
        if (etAffirmPassStr.length() < 6 || !FormatUtil.checkPassword(etAffirmPassStr)) {
            tv_error2.setText(getString(R.string.user_affirm_password_format_error));
            return;
        }

        // A mismatch is reported only when both entries are individually well formed. For example,
        // "abc123" against "abc124" reaches this check, while "abc" is rejected earlier.
        if (!etAffirmPassStr.equals(passStr)) {
            tv_error2.setText(getString(R.string.user_affirm_password_error));
            return;
        }

        if (!NetWorkUtils.isNetConnected()) {
            ToastUtils.showToast(getString(R.string.app_recycler_error));
            return;
        }
        showDialogLoading(getString(R.string.user_setting_user_loading));

        // Only the password and area code are passed; the phone number and ticket come from what
        // checkCodeOnSuccess saved.
        mPresenter.resetFindNewPass(passStr, areaNo);
    }

    public void onResetSuccess(UserInfo data) {
        onLoadUserInfoSuccess(data);
    }

    /**
     * With null data the screen still hides the loading dialog and finishes, but nothing is stored
     * and KEY_UserLoginSuccess is not posted.
     */
    public void onLoadUserInfoSuccess(UserInfo data) {
        if (data != null) {
            LoginManager.setUserInfo(data);
            LiveEventBus.get("KEY_UserLoginSuccess").post(data);
        }
        hideDialogLoading();
        finish();

    }

    /**
     * Disables the code button when the trimmed phone field is empty or the button's tag is the
     * string "1", and enables it otherwise.
     */
    private void setRegButtonEnabled() {

        if (!StringUtils.isNullOrEmpty(cetInputPhone.getText().toString().trim())) {
            if (getAuthCode.getTag() == null) {
                setAuthCodeState(true);
            } else {
                if (getAuthCode.getTag() == "1") {
                    setAuthCodeState(false);
                } else {
                    setAuthCodeState(true);
                }
            }
        } else {
            setAuthCodeState(false);
        }
    }

    /**
     * Enabled state, text colour and background are switched together so the button's look follows
     * whether it can be tapped.
     */
    private void setAuthCodeState(boolean b) {
        if (b) {
            getAuthCode.setEnabled(true);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.colo_67B6FF));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg));
        } else {
            getAuthCode.setEnabled(false);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg2));
        }
    }

    private void checkState() {

        int phoneLength = etPass.getText().length();
        int pswLength = etAffirmNewPassword.getText().length();
    }

    /**
     * Called on every switch between steps. isReset picks the return icon and lyReset in the reset
     * step, and the close icon and lySubmit otherwise. Each switch also stops any running
     * countdown and relabels the code button with the "get again" text, so a countdown cannot
     * carry across steps.
     */
    private void setViewState() {
        ivPassBack.setImageDrawable(ContextCompat.getDrawable(this, isReset ? R.mipmap.btn_u_return_n : R.mipmap.btn_u_close_n));
        lySubmit.setVisibility(isReset ? View.GONE : View.VISIBLE);
        lyReset.setVisibility(isReset ? View.VISIBLE : View.GONE);
        setAuthCodeState(true);
        userLoginUtils.removeRunable();
        getAuthCode.setText(R.string.user_get_auth_code_again);
    }

    /**
     * Shared by all three request failures. It clears the code, hides the loading dialog,
     * re-enables the code button if a phone number is present, shows msg in tv_error, stops the
     * countdown and restores the original button label.
     */
    public void onFailed(String msg) {

        cetAuthCode.setText("");
        hideDialogLoading();
        if (!StringUtils.isNullOrEmpty(cetInputPhone.getText().toString().trim())) {
            setAuthCodeState(true);
        }
        if (!StringUtils.isNullOrEmpty(msg)) {
            tv_error.setText(msg);

            if (msg.contains(AppUtils.getString(R.string.user_verify_code_error))) {
                cetAuthCode.setText("");
            }
        }
        getAuthCode.setText(getString(R.string.user_get_auth_code));
        userLoginUtils.removeRunable();
    }

    /**
     * 初始国家列表数据
     */

    private void initPopWindow() {
        // Picking a country takes areaNo from the state code and shows the name and "+code". The
        // phone field is cleared before its length limit is switched, so digits typed for the old
        // code are not kept under the new limit.
        codePopupWindow = new CountryCodePickerPopWin.Builder(this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void OnCodePickedListener(UserAreaNo countryCode) {
                areaNo = "" + countryCode.getStateCode();
                tvCountry.setText(countryCode.getZhName());
                tvAreaCode.setText("+" + areaNo);
                cetInputPhone.setText("");
                tv_error.setText("");
                constraintPhoneLength(areaNo, cetInputPhone);
            }
        })
                .colorCancel(ContextCompat.getColor(this, R.color.grey_99))
                .colorConfirm(ContextCompat.getColor(this, R.color.color_ff3683FF))
                .textConfirm(getString(R.string.dialog_submit)).textCancel(getString(R.string.dialog_cancel)).isShowDay(false).build();
        //添加pop窗口关闭事件
        codePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    private Gee4Utils geeUtils;

    private void clearEditTextContent() {
        cetAuthCode.setText("");
        etPass.setText("");
        etAffirmNewPassword.setText("");
    }

    //手机号码输入框，控制输入字数
    private void constraintPhoneLength(String areaNo, EditText editText) {
        // Length limits traced through the cases: "86" and "63" allow 13 characters, "855" and
        // "852" allow 10, "60" allows 12, and any other code, for example "1", allows 22. Each
        // call replaces all filters on the phone field.
        switch (areaNo) {
            case CODE_DEFAULT:
            case CODE_PH:
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case CODE_Cam:
            case CODE_HK:
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case CODE_MALA:
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            default:
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }
}
