/*
 * A two-step phone sign-up screen. In step one the user picks an area code, enters a phone number
 * and requests a verification code. Submitting that code calls registerUserFirstStep, and its
 * ticket result flips isSubmit so the nickname and password panel shows. Step two sends the stored
 * phoneNumber and registTicket with the new nickname and password. A success saves the user
 * through LoginManager, runs loadingData, posts login events and closes the screen. The shared
 * fields areaNo, isSubmit, registTicket and phoneNumber tie the steps together, so step two can
 * only work after step one has succeeded.
 */
package com.galvarel.app.user.ui.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.zensaro.support.qiniu.android.utils.StringUtils;

import com.bfw.util.ToastUtils;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.base.utils.EditTextInhibitInputSpeChat;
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
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserTicket;
import com.galvarel.app.user.ui.account.activity.TermsServiceActivity;
import com.galvarel.app.user.utils.ButtonUtils;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Every clickable view registers this activity as its listener, and the clicks reach processClick.
 */
public class UserRegisterActivity extends SystemBarActivity {
    /**
     * These fields are final and set from constant expressions, so they are constant variables and
     * can serve as case labels in constraintPhoneLength's switch.
     */
    private final String CODE_DEFAULT = "86";
    private final String CODE_PH = "63";
    private final String CODE_Cam = "855";
    private final String CODE_MALA = "60";
    private final String CODE_HK = "852";
    private ImageView ivPassBack;
    private LinearLayout lyRegister;
    private LinearLayout lySubmit;
    private TextView tvTitle;
    private TextView tvAreaCode;
    private TextView tvCountry;
    private TextView tvLoginPhone;
    private CommonEditText cetInputPhone;
    private CommonEditText cetInputNick;
    private CommonEditText cetAuthCode;
    private CommonEditText etPass;
    private TextView getAuthCode;
    private TextView tvForgetPassword;
    private Button btRegister;
    private Button btSubmit;
    private TextView tvTermsService;
    private CheckBox rbRead;
    private LinearLayout llServer;
    private UserLoginUtils utils;
    private UserRegisterPresenter mPresenter;
    private TextView tv_error;
    private TextView tv_error2;
    /**
     * Stays null until onRegisterSuccess stores the ticket from step one, then goes to submitUser
     * in step two.
     */
    private String registTicket;
    /**
     * True while the step-two panel shows; it changes what the back icon does and what
     * setRegisterState shows.
     */
    private boolean isSubmit;
    /**
     * The number with spaces removed, saved when step one succeeds and sent with the step-two
     * request.
     */
    private String phoneNumber;
    private String password;
    private LayoutInflater inflater;
    private TextView tv_no_check;
    private PopupWindow popupWindow = null;
    private CountryCodePickerPopWin codePopupWindow = null;
    ////地区编号
    private String areaNo = "86";

    @Override
    public void initVM() {
        // bindEvent subscribes to this presenter's LiveData, so mPresenter must be set before
        // bindEvent runs.
        mPresenter = getViewModel(UserRegisterPresenter.class);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarDarkFont(true,
            0.2f).navigationBarColor(getNavigationBarColor()).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_register;
    }

    @Override
    protected void initView() {
        ivPassBack = findViewById(R.id.ivPassBack);
        lyRegister = findViewById(R.id.lyRegister);
        lySubmit = findViewById(R.id.lySubmit);
        tvTitle = findViewById(R.id.tvTitle);
        tvAreaCode = findViewById(R.id.tvAreaCode);
        tvCountry = findViewById(R.id.tvCountry);
        tvLoginPhone = findViewById(R.id.tvLoginPhone);
        cetInputPhone = findViewById(R.id.cetInputPhone);
        cetInputNick = findViewById(R.id.cetInputNick);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        etPass = findViewById(R.id.etPass);
        getAuthCode = findViewById(R.id.getAuthCode);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        btRegister = findViewById(R.id.btRegister);
        btSubmit = findViewById(R.id.btSubmit);
        tvTermsService = findViewById(R.id.tvTermsService);
        rbRead = findViewById(R.id.rbRead);
        llServer = findViewById(R.id.llServer);
        // Runs the verification-code countdown on getAuthCode; onGetCodeFail and onDestroy cancel
        // it with removeRunable.
        utils = UserLoginUtils.Companion.newInstance();

        tv_error = findViewById(R.id.tv_error);
        tv_error2 = findViewById(R.id.tv_error2);
        tv_no_check = findViewById(R.id.tv_no_check);

        // The picker is built once and shown again on each area-code tap; its callback uses the
        // phone and error views found above.
        initPopWindow();
    }

    @Override
    protected void bindEvent() {
        ViewUtils.INSTANCE.doubleTouchSize(ivPassBack);
        ivPassBack.setOnClickListener(this);
        if (tvLoginPhone != null) {
            tvLoginPhone.setOnClickListener(this);
        }
        tvAreaCode.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        getAuthCode.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        tvTermsService.setOnClickListener(this);
        inflater = getLayouInflater();
        // Ticking the box hides the not-checked hint and sets isChecked, which decides whether
        // sendRegister sends its request. Unticking only clears the flag.
        rbRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_no_check.setVisibility(View.GONE);
                    isChecked = true;
                } else {
                    isChecked = false;
                }
            }
        });
        // The code button starts enabled even before a number is typed.
        setAuthCodeState(true);
        // The text is checked with spaces removed, and only once checkPhoneNumLength accepts it
        // for the current areaNo. Shorter input keeps the normal colour and no error, so the red
        // warning appears only for a number of full length that still fails checkPhoneNum.
        cetInputPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FormatUtil.setEditTextContent(cetInputPhone, s, start, before);
                if (FormatUtil.checkPhoneNumLength(areaNo,
                    cetInputPhone.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.checkPhoneNum(areaNo,
                        cetInputPhone.getText().toString().replaceAll(" ", ""))) {
                        cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        tv_error.setText(AppUtils.getString(R.string.user_inputRightNumber));
                    } else {
                        cetInputPhone.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        tv_error.setText("");
                    }
                } else {
                    cetInputPhone.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    tv_error.setText("");
                }
                enableLoginBtn();
            }
        });
        // Each edit to the code updates both the code button and the register button.
        cetAuthCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRegButtonEnabled();
                enableLoginBtn();
            }
        });
        // setFilters replaces the field's whole filter array, so each of the three fields keeps
        // just the filter set here.
        cetAuthCode.setFilters(new InputFilter[] {new ProhibitSpecialCharFilter(6)});
        cetInputNick.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubButtonEnabled();
            }
        });
        cetInputNick.setFilters(new InputFilter[] {new EditTextInhibitInputSpeChat()});
        etPass.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubButtonEnabled();
            }
        });
        etPass.setFilters(new InputFilter[] {new ProhibitSpecialCharFilter(12)});
        // The countdown has already begun in sendAuthCode, so a success only shows a toast. A
        // failure undoes the countdown through onGetCodeFail and uses a generic network message
        // when the server sends none.
        mPresenter.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast(AppUtils.getString(R.string.user_verify_code_send_success));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onGetCodeFail();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                ToastUtils.showToast(errMsg);
            }
        });
        mPresenter.registerUserFirstStepResult.observe(this, new LiveDataObserver<UserTicket>() {
            @Override
            public void onSuccess(UserTicket data) {
                onRegisterSuccess(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onRegisterFail(errMsg);
            }
        });
        // The returned user is stored with the area code before loadingData runs. The loading
        // dialog opens again with new text because onSubmitSuccess will hide it.
        mPresenter.submitUserResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    data.setAreaNo(areaNo);
                    LoginManager.setUserInfo(data);
                }
                showDialogLoading(AppUtils.getString(R.string.user_hard_loading));
                mPresenter.loadingData();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onSubmitFail(errMsg);
            }
        });
        // A success passes the fresh user data on, and onSubmitSuccess stores it again with
        // areaNo.
        mPresenter.loadingDataResult.observe(this, new LiveDataObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                onSubmitSuccess(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The account exists already: registration ends with the step-two data stored above.
                onSubmitSuccess(LoginManager.getUserInfo());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        // A fast repeat tap on the same view id is dropped, which stops duplicate code or register
        // requests.
        if (ButtonUtils.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.ivPassBack) {
            // In step two the back icon does not close the screen. It wipes every field and shows
            // step one again.
            if (isSubmit) {
                clearEditTextContent();
                isSubmit = false;
                setRegisterState();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.tvLoginPhone) {
            // Opens the login screen and then finishes this one; the title and flag are reset
            // before it closes.
            startActivity(new Intent(this, UserLoginActivity.class));
            tvTitle.setText(getString(R.string.user_new_register));
            onBackPressed();
            isSubmit = false;
        } else if (id == R.id.tvAreaCode || id == R.id.tvCountry) {// 区号
            // The area-code label and the country label open the same picker at the bottom of the
            // screen.
            codePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.getAuthCode) {
            sendAuthCode();
        } else if (id == R.id.btRegister) {
            sendRegister();
        } else if (id == R.id.btSubmit) {
            sendSubmit();
        } else if (id == R.id.tvTermsService) {
            jumpToTermsService();
        }
    }

    /**
     * Starts true. sendRegister sets it false when the box is unticked, and the checkbox listener
     * sets it back.
     */
    private boolean isChecked = true;

    /**
     * The order is network, then phone format, then the countdown, then the request. The countdown
     * starts before any reply, so the failure observer has to undo it.
     */
    private void sendAuthCode() {
        tv_error.setText("");
        if (!NetWorkUtils.isNetConnected()) {
            showToastMsgLong("暂无网络");
            return;
        }

        String phoneStr = cetInputPhone.getText().toString().replace(" ", "");
        if (!FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            tv_error.setText(getString(R.string.user_phone_number_error));
            return;
        }

        if (!NetWorkUtils.isNetConnected()) {
            ToastUtils.showToast(getString(R.string.app_recycler_error));
            return;
        }
        utils.start(getAuthCode, cetInputPhone, getResources());
        mPresenter.sendAuthCode(phoneStr, areaNo);
    }

    /**
     * An unticked box shows the hint and clears isChecked, but the phone and code checks still run
     * and show their errors. For example, with the box unticked and a valid phone and code, the
     * hint appears and no request is sent.
     */
    private void sendRegister() {
        tv_error.setText("");
        if (!rbRead.isChecked()) {
            tv_no_check.setVisibility(View.VISIBLE);
            isChecked = false;
        }
        String phoneStr = cetInputPhone.getText().toString().replace(" ", "");
        String authCodeStr = cetAuthCode.getText().toString();

        if (!FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            tv_error.setText(getString(R.string.user_phone_number_error));
            return;
        }
        if (TextUtils.isEmpty(authCodeStr.trim())) {
            tv_error.setText("请输入验证码");
            return;
        }
        // Clearing the bad code fires the code watcher, which sees an empty field and disables the
        // register button.
        if (!FormatUtil.checkAuthCode(authCodeStr)) {
            tv_error.setText(getString(R.string.user_error_code));
            cetAuthCode.setText("");
            return;
        }

        if (!FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            tv_error.setText(getString(R.string.user_phone_number_error));
            return;
        }
        if (isChecked) {
            if (!NetWorkUtils.isNetConnected()) {
                ToastUtils.showToast(getString(R.string.app_recycler_error));
                return;
            }
            // The dialog is hidden later by onRegisterSuccess or onRegisterFail.
            showDialogLoading(getString(R.string.user_setting_user_loading));
            mPresenter.registerUserFirstStep(phoneStr, authCodeStr, areaNo);
        }
    }

    /**
     * All spaces are removed from the nickname and the password is only trimmed. An empty nickname
     * clears its field and stops here.
     */
    private void sendSubmit() {
        tv_error2.setText("");
        String nickname = cetInputNick.getText().toString().replace(" ", "");
        String passStr = etPass.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            tv_error2.setText("昵称为空，请重新输入");
            cetInputNick.setText("");
            return;
        }
        // A password must have at least six characters and pass checkPassword. For example,
        // "abc12" has five characters and gets the format error.
        if (TextUtils.isEmpty(passStr) || passStr.length() < 6 || !FormatUtil.checkPassword(
            passStr)) {
            tv_error2.setText(getString(R.string.user_affirm_password_format_error));
        } else {
            if (!NetWorkUtils.isNetConnected()) {
                ToastUtils.showToast(getString(R.string.app_recycler_error));
                return;
            }
            showDialogLoading(getString(R.string.user_setting_user_loading));
            // phoneNumber and registTicket come from onRegisterSuccess, not from the fields now on
            // screen.
            mPresenter.submitUser(phoneNumber, passStr, registTicket, nickname);
        }
        if (!rbRead.isChecked()) {
            tv_no_check.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Saves the ticket and the number without spaces, then moves to step two. data must not be
     * null, because its ticket is read at once.
     */
    public void onRegisterSuccess(UserTicket data) {
        registTicket = data.getRegistTicket();
        hideDialogLoading();
        phoneNumber = cetInputPhone.getText().toString().replace(" ", "");
        isSubmit = true;
        setRegisterState();
    }

    /**
     * A server message shows only when there is one. The code field is cleared every time, so the
     * user must type it again, and the register button turns off.
     */
    public void onRegisterFail(String msg) {
        hideDialogLoading();
        if (!StringUtils.isNullOrEmpty(msg)) {
            tv_error.setText(msg);
        }
        cetAuthCode.setText("");
    }

    /**
     * Stops the countdown and restores the button label. The code button is re-enabled only if a
     * phone number is still entered.
     */
    public void onGetCodeFail() {
        cetAuthCode.setText("");
        if (!StringUtils.isNullOrEmpty(cetInputPhone.getText().toString().trim())) {
            setAuthCodeState(true);
        }
        getAuthCode.setText(getString(R.string.user_get_auth_code));
        utils.removeRunable();
    }

    /**
     * Cancels any pending countdown callback so it cannot touch the views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (utils != null) {
            utils.removeRunable();
        }
    }

    /**
     * The avatar event is posted only when data is present, but the login-success event is posted
     * with data even when it is null. onBackPressed then finishes the screen.
     */
    public void onSubmitSuccess(UserInfo data) {
        password = etPass.getText().toString().trim();
        hideDialogLoading();
        if (data != null) {
            data.setAreaNo(areaNo);
            LoginManager.setUserInfo(data);
            LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
        }
        LiveEventBus.get("KEY_UserLoginSuccess")
                .post(data);
        onBackPressed();
    }

    public void onSubmitFail(String msg) {
        hideDialogLoading();
        ToastUtils.showToast(msg);
    }

    /**
     * An empty phone field disables the code button. With a number entered, the button's tag
     * decides: a missing tag enables it, "1" keeps it disabled, and any other value enables it.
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
     * Only checks that both fields are not blank after trimming; sendRegister checks the format.
     */
    private void enableLoginBtn() {
        if (!TextUtils.isEmpty(cetInputPhone.getText().toString().trim()) &&
            !TextUtils.isEmpty(cetAuthCode.getText().toString().trim())) {

            btRegister.setEnabled(true);
        } else {
            btRegister.setEnabled(false);
        }
    }

    private void setSubButtonEnabled() {
        String name = cetInputNick.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
    }

    /**
     * The enabled look uses a fixed colour through ContextCompat. The disabled look takes its
     * colour and background from SkinCompatResources, so it follows the current skin.
     */
    private void setAuthCodeState(boolean state) {
        if (state) {
            getAuthCode.setEnabled(true);
            getAuthCode.setTextColor(ContextCompat.getColor(this, R.color.colo_67B6FF));
            getAuthCode.setBackgroundResource(R.drawable.user_verifycode_bg);
        } else {
            getAuthCode.setEnabled(false);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg2));
        }
    }

    /**
     * Picking a code sets areaNo and the phone length limit, updates both labels, clears the
     * number so it is not checked against the new code, wipes both error lines and ticks the terms
     * box again. Ticking the box makes its listener set isChecked back to true.
     */
    private void initPopWindow() {
        codePopupWindow = new CountryCodePickerPopWin.Builder(this,
            new CountryCodePickerPopWin.OnCodePickedListener() {
                @Override
                public void OnCodePickedListener(UserAreaNo userAreaNo) {
                    // The picked state code becomes a string. For example, 63 becomes "63", which
                    // matches CODE_PH in constraintPhoneLength.
                    areaNo = userAreaNo.getStateCode() + "";
                    constraintPhoneLength(areaNo, cetInputPhone);
                    tvCountry.setText(userAreaNo.getZhName());
                    tvAreaCode.setText("+" + areaNo);
                    cetInputPhone.setText("");
                    tv_error.setText("");
                    tv_error2.setText("");
                    rbRead.setChecked(true);
                }
            })
            .colorCancel(ContextCompat.getColor(this, R.color.grey_99))
            .colorConfirm(ContextCompat.getColor(this, R.color.color_ff3683FF))
            .textConfirm(getString(R.string.dialog_submit))
            .textCancel(getString(R.string.dialog_cancel))
            .isShowDay(false)
            .build();
    }

    /**
     * Puts the chosen icon at the right end of the label and clears the left, top and bottom
     * drawables.
     */
    private void setDrawableOfCode(TextView tvCode, boolean isOpen) {
        Drawable drawableRight;
        if (isOpen) {
            drawableRight = getResources().getDrawable(R.mipmap.btn_u_return_n);
        } else {
            drawableRight = getResources().getDrawable(R.mipmap.am_dd);
        }
        tvCode.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
    }

    private void jumpToTermsService() {
        TermsServiceActivity.startActivity(this,
            0);
    }

    /**
     * isSubmit alone picks which panel shows. Step two hides the terms row and the login link and
     * turns the close icon into a back arrow, and the code button is enabled again in both states.
     */
    private void setRegisterState() {
        lyRegister.setVisibility(isSubmit ? View.GONE : View.VISIBLE);
        lySubmit.setVisibility(isSubmit ? View.VISIBLE : View.GONE);
        llServer.setVisibility(isSubmit ? View.GONE : View.VISIBLE);
        tvTitle.setText(getString(isSubmit ? R.string.user_new_info : R.string.user_new_register));
        ivPassBack.setImageDrawable(ContextCompat.getDrawable(this,
            isSubmit ? R.mipmap.btn_u_return_n : R.mipmap.btn_u_close_n));
        tvLoginPhone.setVisibility(!isSubmit ? View.VISIBLE : View.GONE);
        setAuthCodeState(true);
    }

    /**
     * Always shows the step-two panel, whatever the flag says. Only the back icon still depends on
     * isSubmit, and the code button gets the "again" label.
     */
    private void setRegisterState1() {
        lyRegister.setVisibility(View.GONE);
        lySubmit.setVisibility(View.VISIBLE);
        llServer.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.user_new_info));
        ivPassBack.setImageDrawable(ContextCompat.getDrawable(this,
            isSubmit ? R.mipmap.btn_u_return_n : R.mipmap.btn_u_close_n));
        tvLoginPhone.setVisibility(View.GONE);
        getAuthCode.setText(R.string.user_get_auth_code_again);
    }

    /**
     * Clearing the phone and code fields fires their watchers, which update the buttons. Ticking
     * the box again makes its listener restore isChecked.
     */
    private void clearEditTextContent() {
        cetInputPhone.setText("");
        cetAuthCode.setText("");
        cetInputNick.setText("");
        etPass.setText("");
        rbRead.setChecked(true);
        tv_error.setText("");
        tv_error2.setText("");
        rbRead.setChecked(true);
    }

    /**
     * finish follows so the screen closes whatever the base class does on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Limits how many characters the field takes, counting any spaces. For example, "86" or "63"
     * gives 13, "855" or "852" gives 10, "60" gives 12 and any other code gives 22. The new filter
     * replaces all earlier filters on cetInputPhone.
     */
    private void constraintPhoneLength(String areaNo, EditText accountEt) {
        switch (areaNo) {
            case CODE_DEFAULT:
            case CODE_PH:
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
                break;
            case CODE_Cam:
            case CODE_HK:
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case CODE_MALA:
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                break;
            default:
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(22)});
                break;
        }
    }
}
