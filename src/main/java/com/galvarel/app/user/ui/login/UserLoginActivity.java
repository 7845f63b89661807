/*
 * Runs the sign-in screen, which logs in by phone number plus SMS code, by phone number plus
 * password, or through third-party authorization. All network work goes to UserLoginPresenter, and
 * its results come back through the LiveData fields observed in bindEvent. Manual logins are
 * checked in sendLogin or sendAuthCode and then pass through the shared geeUtils verification,
 * whose success callback reads isLoginByPassGee to decide what to resume. Successful logins
 * normally end in setUserInfo, which sends new registrants to AccountSetPwdActivity or loads
 * account data and finishes in loginSuccess. LiveEventBus events announce when this screen opens,
 * succeeds and closes, and other screens can close it.
 */
package com.galvarel.app.user.ui.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import cn.zensaro.support.qiniu.android.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.base.utils.ProhibitSpecialCharFilter;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.OpenInstallUtils;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.baselib.widget.LoginPasswordEditTextWithoutLightLine;
import com.galvarel.app.base.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.galvarel.app.base.common.api.H5UrlConstant;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthInfo;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthListener;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthProvider;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.base.hook.HookUtil;
import com.galvarel.app.base.information.data.LoginParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.ThirdLoginData;
import com.galvarel.app.user.ui.account.activity.AccountSetPwdActivity;
import com.galvarel.app.user.utils.ButtonUtils;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.io.Serializable;
import java.util.Map;

@Route(path = "/USER/LoginRegisterActivity")
public class UserLoginActivity extends SystemBarActivity {

    /**
     * Dialing codes used as case labels in constraintPhoneLength; CODE_DEFAULT is also the
     * starting areaNo. The non-static ones still work as case labels because a final String field
     * set from a literal is a constant variable, so removing final or computing the value would
     * stop the switch from compiling.
     */
    public static final String CODE_DEFAULT = "86";
    private final String CODE_PH = "63";
    private final String CODE_Cam = "855";
    private final String CODE_MALA = "60";
    private final String CODE_HK = "852";
    private Button btLogin;
    private UserLoginPresenter mPresenter;
    /**
     * Send-code button. setAuthCodeState, setButtonEnabled, userLoginUtils and onGetCodeFail all
     * change its enabled state and label.
     */
    private TextView getAuthCode;
    private TextView tvForgetPassword, tvAreaCode;
    private TextView tvCountry, tvTermsService, tvTermsPrivate;
    private TextView tv_error;
    private CommonEditText cetInputPhone, cetAuthCode, cetInvitation;
    private ImageView ivHuawei;
    private ImageView ivQQ;
    private ImageView ivWechat;
    private ImageView ivSina;
    /**
     * Built once in initPopWindow during initView and only shown from processClick, so it must
     * exist before any area-code click.
     */
    private CountryCodePickerPopWin codePopupWindow = null;
    /**
     * Phone number with spaces removed, saved by sendAuthCode or sendLogin; the later verification
     * callback and loginByPass read this copy, not the live field.
     */
    private String phoneStr;
    /**
     * Current dialing code as digits without a plus sign. The picker replaces it, every phone
     * check and presenter request uses it, and loginSuccess stamps it onto the user.
     */
    private String areaNo = CODE_DEFAULT;
    /**
     * Follows the agreement box for the rbReadParent toggle. sendLogin decides from
     * rbRead.isChecked() itself and only syncs this flag, while clearEditTextContent resets it to
     * false.
     */
    private boolean isChecked = true;
    private CheckBox rbRead;
    private SlidingTabLayout tbLogin;
    private LinearLayout llVerifyCode;
    private RelativeLayout ryPassword;
    private ImageView ivPassBack;
    /**
     * Password captured by sendLogin for loginByPass, which may run only after verification
     * completes.
     */
    private String passStr;
    private LoginPasswordEditTextWithoutLightLine etPass;
    /**
     * False for the code tab (position 0) and true for the password tab (position 1); it picks the
     * second field that enableLoginBtn and sendLogin look at.
     */
    private boolean isLoginByPass;
    /**
     * Read from the appointment extra in initView; when true, loginSuccess also posts
     * KEY_APPOINTMENT_LOGIN_SUCCESS.
     */
    private boolean appointment = false;
    /**
     * Set from GO_USER_LOGIN_CHANNEL in getIntentData, default 0. The value 1 makes a non
     * third-party login post KEY_INTENT_H5_ACTIVITIES before the screen finishes.
     */
    private int intentChannel = 0;
    /**
     * Set to true only once verifyData reports a successful third-party verification and never set
     * back here, so from then on it blocks the KEY_INTENT_H5_ACTIVITIES post.
     */
    private boolean isThirdLogin = false;
    /**
     * Optional LoginParams from the params extra, passed unchanged to sendLoginByAuthCode; it
     * stays null when the extra is missing or of another type.
     */
    private LoginParams params;
    /**
     * Tells the shared geeUtils success callback which request to make: true means a password
     * login, false means sending an SMS code. The callback clears it after use.
     */
    private boolean isLoginByPassGee;
    private Gee4Utils geeUtils;
    /**
     * Most recent third-party auth session. Each toAuth call replaces it, and onActivityResult or
     * the event bus feed it redirected results.
     */
    private AuthProvider authProvider;
    private UserLoginUtils userLoginUtils;

    @Override
    public void initVM() {
        mPresenter = getViewModel(UserLoginPresenter.class);

        Intent intent = getIntent();
        if (intent != null) {
            // Only a LoginParams payload is kept; anything else leaves params null, and
            // sendLoginByAuthCode then receives null.
            Serializable serialExtra = intent.getSerializableExtra("params");
            if (serialExtra instanceof LoginParams) {
                params = (LoginParams) serialExtra;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // A dark skin gets light status-bar icons and a fixed navigation color; otherwise the
        // icons are dark and getNavigationBarColor supplies the color.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .navigationBarColor(R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void initView() {
        // The verifier is created once and shared by the send-code and password-login flows, and
        // its success callback reads isLoginByPassGee to choose which flow resumes. On failure
        // nothing is sent, so the user has to tap again.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    if (isLoginByPassGee) {
                        // Cleared before the call so that a later send-code verification does not
                        // take the password branch.
                        isLoginByPassGee = false;
                        loginByPass();
                    } else {
                        // Verification passed for a code request: the presenter sends the SMS and
                        // userLoginUtils starts on getAuthCode. If sending fails, onGetCodeFail
                        // stops the helper again through removeRunable. userLoginUtils is created
                        // in bindEvent, so bindEvent must have run before this callback fires.
                        mPresenter.sendAuthCode(phoneStr, areaNo);
                        userLoginUtils.start(getAuthCode, cetInputPhone, getResources());
                    }
                }

                @Override
                public void onFailed(int code, String msg) {}
            });
        }

        UmengUtil.pageEvent(mContext, "", -1, "login");
        ivPassBack = findViewById(R.id.ivPassBack);
        tvAreaCode = findViewById(R.id.tvAreaCode);
        tbLogin = findViewById(R.id.tbLogin);
        llVerifyCode = findViewById(R.id.ll_verify_code);
        ryPassword = findViewById(R.id.ryPassword);
        cetInputPhone = findViewById(R.id.cetInputPhone);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        cetInvitation = findViewById(R.id.cet_invitation_code);
        tvCountry = findViewById(R.id.tvCountry);
        getAuthCode = findViewById(R.id.getAuthCode);
        etPass = findViewById(R.id.etPass);
        tvForgetPassword = findViewById(R.id.tvForgetPassword);
        btLogin = findViewById(R.id.btLogin);
        tvTermsService = findViewById(R.id.tvTermsService);
        tvTermsPrivate = findViewById(R.id.tvTermsPrivate);
        rbRead = findViewById(R.id.rbRead);
        tv_error = findViewById(R.id.tv_error);
        // The tab layout and the area-code picker use views found above, so these calls must stay
        // after the lookups.
        initTabLayout();
        initPopWindow();

        // The third-party icons are looked up inside the ll_third_layout container, not the whole
        // window.
        LinearLayout llThirdLayout = findViewById(R.id.ll_third_layout);
        ivQQ = llThirdLayout.findViewById(R.id.iv_qq_single);
        ivWechat = llThirdLayout.findViewById(R.id.iv_wechat_single);
        ivSina = llThirdLayout.findViewById(R.id.iv_sina_single);
        ivHuawei = llThirdLayout.findViewById(R.id.iv_huawei_single);

        // ivHuawei is made visible only for channel F1; otherwise it keeps the visibility the
        // layout gives it. bindEvent still attaches its click listener either way.
        if (AppUtils.getQtxChannel().equals("F1")) {
            ivHuawei.setVisibility(View.VISIBLE);
        }

        // Announces that the login screen opened; onPause posts the matching
        // KEY_LOGIN_ACTIVITY_FINISH when the screen is closing.
        LiveEventBus.get("KEY_LOGIN_ACTIVITY_LAUNCH", Boolean.class).post(true);
        Intent intent = getIntent();
        if (intent != null) {
            appointment = intent.getBooleanExtra("appointment", false);
        }
    }

    @Override
    protected void bindEvent() {
        // Created here, so the geeUtils callback and onGetCodeFail both depend on bindEvent having
        // run first.
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        ViewUtils.INSTANCE.doubleTouchSize(ivPassBack);
        tvCountry.setTextColor(
                SkinCompatResources.getColor(
                        mContext, R.color.skin_new_text_2c2a29_e6ffffff));
        // The activity is the listener for each of these views, and processClick holds the branch
        // for each view id.
        ivPassBack.setOnClickListener(UserLoginActivity.this);
        tvAreaCode.setOnClickListener(UserLoginActivity.this);
        tvCountry.setOnClickListener(UserLoginActivity.this);
        getAuthCode.setOnClickListener(UserLoginActivity.this);
        tvForgetPassword.setOnClickListener(UserLoginActivity.this);
        btLogin.setOnClickListener(UserLoginActivity.this);
        tvTermsService.setOnClickListener(UserLoginActivity.this);
        tvTermsPrivate.setOnClickListener(UserLoginActivity.this);
        ivHuawei.setOnClickListener(UserLoginActivity.this);
        ivQQ.setOnClickListener(UserLoginActivity.this);
        ivWechat.setOnClickListener(UserLoginActivity.this);
        ivSina.setOnClickListener(UserLoginActivity.this);

        // The code button starts out enabled; setButtonEnabled and onGetCodeFail change it later.
        setAuthCodeState(true);
        findView(R.id.rbReadParent)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the row flips the flag and pushes it to the checkbox, so
                                // the two stay in step.
                                isChecked = !isChecked;
                                rbRead.setChecked(isChecked);
                            }
                        });
        cetInputPhone.addTextChangedListener(
                new SimpleTextWatcher() {

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // FormatUtil gets the raw change first; the checks below read the field
                        // again and remove spaces before validating.
                        FormatUtil.setEditTextContent(cetInputPhone, s, start, before);
                        // The red error appears only when checkPhoneNumLength passes and
                        // checkPhoneNum fails. While the length check fails, for example partway
                        // through typing, the text stays in the normal color and the error is
                        // cleared.
                        if (FormatUtil.checkPhoneNumLength(
                                areaNo, cetInputPhone.getText().toString().replaceAll(" ", ""))) {
                            if (!FormatUtil.checkPhoneNum(
                                    areaNo,
                                    cetInputPhone
                                            .getText()
                                            .toString()
                                            .replaceAll(" ", ""))) {
                                cetInputPhone.setTextColor(
                                        SkinCompatResources.getColor(
                                                mContext, R.color.color_ff5d5d));
                                tv_error.setText(AppUtils.getString(R.string.user_inputRightNumber));
                            } else {
                                cetInputPhone.setTextColor(
                                        SkinCompatResources.getColor(
                                                mContext,
                                                R.color.skin_2c2a29_e6ffffff));
                                tv_error.setText("");
                            }
                        } else {
                            cetInputPhone.setTextColor(
                                    SkinCompatResources.getColor(
                                            mContext, R.color.skin_2c2a29_e6ffffff));
                            tv_error.setText("");
                        }
                        // Runs on every edit so the login button follows the phone field in both
                        // tabs.
                        enableLoginBtn();
                    }
                });

        cetAuthCode.setTextColor(
                SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
        // setFilters replaces any filters the field already had, leaving ProhibitSpecialCharFilter
        // as the only one.
        cetAuthCode.setFilters(new InputFilter[] {new ProhibitSpecialCharFilter(6)});
        cetAuthCode.addTextChangedListener(
                new SimpleTextWatcher() {

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // Editing the code re-checks both the code button and the login button.
                        setButtonEnabled();
                        enableLoginBtn();
                    }
                });

        etPass.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2c2a29_e6ffffff));
        etPass.addTextChangedListener(
                new SimpleTextWatcher() {

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        setButtonEnabled();
                        enableLoginBtn();
                    }
                });

        etPass.setFilters(new InputFilter[] {new ProhibitSpecialCharFilter(12)});
        // Lets another screen close this one by posting true; a posted false is ignored.
        LiveEventBus.get("LOGIN_FINISH", Boolean.class)
                .observe(this, aBoolean -> {
                    if (aBoolean) {
                        finish();
                    }
                });

        // Fires for every success broadcast, including the one loginSuccess posts, so a login here
        // also closes the screen through this observer. With intentChannel 1 and a non third-party
        // login, it posts KEY_INTENT_H5_ACTIVITIES first.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class)
                .observe(this, new Observer<UserInfo>() {

                    @Override
                    public void onChanged(UserInfo userInfo) {
                        if (intentChannel == 1 && !isThirdLogin) {
                            LiveEventBus.get("KEY_INTENT_H5_ACTIVITIES", Boolean.class).post(true);
                        }
                        finish();
                    }
                });

        LiveEventBus.get("KEY_WECHAT_AUTH_LOGIN_RECEIVE_DATA_", Intent.class)
                .observe(this, new Observer<Intent>() {

                    @Override
                    public void onChanged(Intent intent) {
                        // 7 is the WeChat platform
                        if (authProvider != null && authProvider.getPlatform() == 7) {
                            authProvider.parseAuth(intent);
                        }
                    }
                });

        mPresenter.verifyData.observe(this, new Observer<LiveDataResult<ThirdLoginData>>() {

            @Override
            public void onChanged(LiveDataResult<ThirdLoginData> liveDataResult) {
                // The loading dialog opened by toAuth is closed whatever the outcome.
                hideDialogLoading();
                if (liveDataResult.isSuccessed()) {
                    ThirdLoginData data = liveDataResult.getData();
                    isThirdLogin = true;
                    UmengUtil.clickEvent1(mContext, "AJ_login", AppUtils.getString(R.string.user_third_login),
                            AppUtils.getString(R.string.user_login_success), 200);
                    // A bound account logs straight in through bindThirdAccount, whose result
                    // arrives in bindThirdAccountResult. An unbound one is handed to
                    // ThirdBindPhoneActivity along with the verification data.
                    if (data.isIsBind()) {
                        mPresenter.bindThirdAccount(data);
                    } else {
                        ThirdBindPhoneActivity.toActivity(UserLoginActivity.this, data);
                    }
                } else {
                    showToastMsgShort(AppUtils.getString(R.string.user_login_fail));
                    UmengUtil.clickEvent1(mContext, "AJ_login", AppUtils.getString(R.string.user_third_login),
                            AppUtils.getString(R.string.user_login_fail), -100);
                }
            }
        });

        mPresenter.sendAuthCodeResult.observe(this, new LiveDataObserver<String>() {

            @Override
            public void onSuccess(String data) {
                ToastUtils.showToast("验证码发送成功！");
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed send restores the code button and clears the code field so the user can
                // ask again. An empty message falls back to a fixed network text.
                onGetCodeFail();
                if (TextUtils.isEmpty(msg)) {
                    msg = "网络开了小差,连接失败~";
                }
                ToastUtils.showToast(msg);
            }
        });

        mPresenter.sendLoginByAuthCodeResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    // The token is saved first, and only when it is non-empty; setUserInfo then
                    // continues the shared success path.
                    if (!TextUtils.isEmpty(data.getToken())) {
                        LoginManager.setToken(data.getToken());
                    }
                    setUserInfo(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Nothing is shown once the screen is closing.
                if (isFinishing()) {
                    return;
                }
                // When the observer's tag is a Map, it holds the original request arguments, which
                // are read back so showLoginError can repeat exactly that request. A failed cast
                // is only printed and no error is shown.
                if (getTag() instanceof Map) {
                    try {
                        Map<String, Object> map = (Map<String, Object>) getTag();
                        String phoneNum = (String) map.get("KEY_PHONE_NUM");
                        String password = (String) map.get("KEY_PASSWORD");
                        String areaNum = (String) map.get("KEY_AREA_NO");
                        LoginParams loginParams = (LoginParams) map.get("KEY_LOGIN_PARAMS");
                        if (TextUtils.isEmpty(msg)) {
                            msg = AppUtils.getString(R.string.user_please_check_net);
                        }
                        showLoginError(1, phoneNum, password, areaNum, loginParams,
                                code, msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The analytics event fires for every failure, even when no tag Map was found.
                UmengUtil.clickEvent1(getContext(), "AJ_login", AppUtils.getString(R.string.user_verify_code_login),
                        msg, code);
            }
        });

        mPresenter.sendLoginByPassResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data) {
                // Null data is ignored entirely.
                if (data == null) {
                    return;
                }
                // While the screen is alive, the normal path runs. If it is already closing, the
                // user is stored and the success event posted directly, which skips the dialogs,
                // delayed navigation and data load in setUserInfo.
                if (!isFinishing()) {
                    setUserInfo(data);
                    UmengUtil.clickEvent1(getContext(), "AJ_login", AppUtils.getString(R.string.user_pwd_login),
                            AppUtils.getString(R.string.user_login_success), 200);
                } else {
                    LoginManager.setUserInfo(data);
                    LiveEventBus.get("KEY_UserLoginSuccess").post(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                if (getTag() instanceof Map) {
                    try {
                        Map<String, Object> map = (Map<String, Object>) getTag();
                        String userName = (String) map.get("KEY_USERNAME");
                        String password = (String) map.get("KEY_PASSWORD");
                        String areaNum = (String) map.get("KEY_AREA_NO");
                        if (TextUtils.isEmpty(msg)) {
                            msg = AppUtils.getString(R.string.user_please_check_net);
                        }
                        showLoginError(0, userName, password, areaNum,
                                null, code, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UmengUtil.clickEvent1(getContext(), "AJ_login", AppUtils.getString(R.string.user_pwd_login),
                        msg, code);
            }
        });
        // Last step of an existing-user login: loaded data goes to loginSuccess. A failure shows
        // the message and closes the screen, even though the login request itself succeeded.
        mPresenter.loadingDataResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    loginSuccess(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showToast(msg);
                hideDialogLoading();
                finish();
            }
        });

        mPresenter.bindThirdAccountResult.observe(this, new LiveDataObserver<UserInfo>() {

            @Override
            public void onSuccess(UserInfo data) {
                // Result of logging in a bound third-party account. On success it joins the shared
                // path through setUserInfo; on failure it only shows a toast and writes a log
                // line.
                if (!TextUtils.isEmpty(data.getToken())) {
                    LoginManager.setToken(data.getToken());
                }
                Logan.i("0xAuth/hw", AppUtils.getString(R.string.user_login_success));
                setUserInfo(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgShort(msg);
                Logan.i("0xAuth/hw", AppUtils.getString(R.string.user_login_fail));
            }
        });
        HookUtil.hookViewOnclickListener(getAuthCode);
        HookUtil.hookViewOnclickListener(btLogin);
    }

    /**
     * Starts third-party authorization for a platform type, which processClick passes as 7, 8, 9
     * or 10. The loading dialog stays open until the listener reports failure or cancel, or until
     * verifyData answers after onSuccess hands the auth info to verifyAuth.
     */
    private void toAuth(int loginType) {
        showDialogLoading(getString(R.string.user_login_text));
        // Each call replaces authProvider, so only the newest session parses results that arrive
        // later.
        authProvider = new AuthProvider(this, loginType, new AuthListener() {

            @Override
            public void onSuccess(int platformType, AuthInfo authInfo) {
                mPresenter.verifyAuth(authInfo, platformType);
            }

            @Override
            public void onFail(int platformType, int errorCode, String errorMessage) {
                hideDialogLoading();
                showToastMsgShort(
                        TextUtils.isEmpty(errorMessage)
                                ? AppUtils.getString(R.string.user_shou_quan_fail)
                                : errorMessage);
            }

            @Override
            public void onCancel(int platformType) {
                hideDialogLoading();
            }
        });
        authProvider.auth();
    }

    @Override
    protected void initData() {
        OpenInstallUtils.getI().getChannelId();
        // A stored channel code, if there is one, pre-fills the invitation field, which sendLogin
        // then checks for 4 to 10 characters.
        if (!TextUtils.isEmpty(OpenInstallUtils.getI().getChannelCode())) {
            cetInvitation.setText(OpenInstallUtils.getI().getChannelCode());
        }
    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        {
            // Quick repeated taps on the same view are dropped before any action runs.
            if (ButtonUtils.isFastDoubleClick(id)) {
                return;
            }
            if (id == R.id.ivPassBack) {
                onBackPressed();
            } else if (id == R.id.tvAreaCode || id == R.id.tvCountry) {
                // The area code and the country label open the same picker, anchored at the
                // bottom.
                codePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            } else if (id == R.id.getAuthCode) {
                sendAuthCode();
            } else if (id == R.id.tvTermsService) {
                jumpToTermsService();
            } else if (id == R.id.tvTermsPrivate) {
                jumpToTermsPrivate();
            } else if (id == R.id.btLogin) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                sendLogin();
            } else if (id == R.id.tvForgetPassword) {
                startActivity(new Intent(this, UserFindPassActivity.class));
            } else if (id == R.id.iv_qq_single) {
                toAuth(8);
            } else if (id == R.id.iv_huawei_single) {
                toAuth(9);
            } else if (id == R.id.iv_sina_single) {
                toAuth(10);
            } else if (id == R.id.iv_wechat_single) {
                toAuth(7);
            }
        }
    }

    /**
     * Enables login only when the phone field and the active tab's second field are both non-blank
     * after trimming. For example, in the password tab a phone number with a password of only
     * spaces leaves the button disabled. Format checks wait until sendLogin.
     */
    private void enableLoginBtn() {
        if (isLoginByPass) {
            if (TextUtils.isEmpty(cetInputPhone.getText().toString().trim())
                    || TextUtils.isEmpty(etPass.getText().toString().trim())) {
                btLogin.setEnabled(false);
            } else {
                btLogin.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(cetInputPhone.getText().toString().trim())
                    || TextUtils.isEmpty(
                            cetAuthCode.getText().toString().trim())) {
                btLogin.setEnabled(false);
            } else {
                btLogin.setEnabled(true);
            }
        }
    }

    /**
     * Acts only in the code tab when the phone field is non-blank. The getAuthCode tag decides the
     * result: a null tag enables the button, the tag compared against "1" disables it, and
     * anything else enables it. In the password tab or with an empty phone field, the button keeps
     * its current state.
     */
    private void setButtonEnabled() {
        if (!StringUtils.isNullOrEmpty(cetInputPhone.getText().toString().trim())
                && !isLoginByPass) {
            if (getAuthCode.getTag() == null) {
                setAuthCodeState(true);
            } else if (getAuthCode.getTag() == "1") {
                setAuthCodeState(false);
            } else {
                setAuthCodeState(true);
            }
        }
    }

    /**
     * Checks the network first, then the phone number without spaces against areaNo; a bad number
     * turns the field red and stops. A valid number goes through geeUtils verification, whose
     * callback sends the code, or is sent at once when there is no verifier. phoneStr is stored
     * here because that callback reads it later.
     */
    private void sendAuthCode() {
        VibratorManager.INSTANCE.optGlobeVibrator();
        if (!NetWorkUtils.isNetConnected()) {
            showToastMsgLong(AppUtils.getString(R.string.user_no_net));
            return;
        }
        tv_error.setText("");
        phoneStr = cetInputPhone.getText().toString().replace(" ", "");
        if (!FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            tv_error.setText(getString(R.string.user_phone_number_error));
            return;
        }
        if (geeUtils != null) {
            // Cleared so the verifier's success callback takes the send-code branch.
            isLoginByPassGee = false;
            geeUtils.startVerify();
        } else {
            mPresenter.sendAuthCode(phoneStr, areaNo);
            userLoginUtils.start(getAuthCode, cetInputPhone, getResources());
        }
    }

    /**
     * Sets the enabled state, text color and background of getAuthCode together so they always
     * agree; all three come from skin resources and follow the current theme.
     */
    private void setAuthCodeState(boolean enbale) {
        if (enbale) {
            getAuthCode.setEnabled(true);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.colo_67B6FF));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg));
        } else {
            getAuthCode.setEnabled(false);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg2));
        }
    }

    /**
     * Opens the user agreement page in the in-app WebActivity, with a localized title.
     */
    private void jumpToTermsService() {
        WebActivity.start(mContext, H5UrlConstant.getUserAgreementUrl(),
                AppUtils.getString(R.string.user_dou_qiu_user_protocol), true, 0);
    }

    private void jumpToTermsPrivate() {
        WebActivity.start(mContext, H5UrlConstant.getPrivacyPolicysUrl(),
                AppUtils.getString(R.string.user_dou_qiu_user_private), true, 0);
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing a message in tv_error or a
     * toast. The order is: agreement box, phone format, the current tab's own fields, then the
     * network. Password logins pass through geeUtils before loginByPass; code logins go straight
     * to the presenter with params and the invitation text.
     */
    private void sendLogin() {
        tv_error.setText("");
        // The checkbox itself decides here; isChecked is only synced to it.
        if (!rbRead.isChecked()) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_gou_xuan_service));
            isChecked = false;
            return;
        }
        isChecked = true;
        // Spaces are removed so a spaced-out entry is checked and sent without them.
        phoneStr = cetInputPhone.getText().toString().replace(" ", "");
        if (!FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            tv_error.setText(getString(R.string.user_phone_number_error));
            return;
        }
        if (isLoginByPass) {
            passStr = etPass.getText().toString();
            // Example: "abc12" fails on its length of 5 before checkPassword runs, and a
            // six-character value still has to pass checkPassword.
            if (TextUtils.isEmpty(passStr)
                    || passStr.length() < 6
                    || !FormatUtil.checkPassword(passStr)) {
                tv_error.setText(getString(R.string.user_affirm_password_format_error));
                return;
            }
            if (isChecked) {
                if (!NetWorkUtils.isNetConnected()) {
                    ToastUtils.showToast(getString(R.string.app_recycler_error));
                    return;
                }
                // loginByPass sends the phoneStr and passStr set above once verification succeeds,
                // and the flag sends the shared callback to that branch.
                if (geeUtils != null) {
                    geeUtils.startVerify();
                    isLoginByPassGee = true;
                } else {
                    loginByPass();
                }
            }
        } else {
            String authcodeStr = cetAuthCode.getText().toString();
            if (TextUtils.isEmpty(authcodeStr.trim())) {
                tv_error.setText(AppUtils.getString(R.string.user_input_verify_code));
                return;
            }
            // A malformed code is also wiped from the field so the user types it again.
            if (!FormatUtil.checkAuthCode(authcodeStr)) {
                tv_error.setText(AppUtils.getString(R.string.user_verify_code_error));
                cetAuthCode.setText("");
                return;
            }
            // The invitation code is optional: an empty field passes, otherwise it needs 4 to 10
            // characters inclusive. So "abc" and an 11-character code are rejected, while "abcd"
            // passes.
            if (!TextUtils.isEmpty(cetInvitation.getText())
                    && (cetInvitation.getText().length() < 4
                            || cetInvitation.getText().length() > 10)) {
                tv_error.setText(AppUtils.getString(R.string.user_permit_4_10));
                return;
            }
            if (isChecked) {
                if (!NetWorkUtils.isNetConnected()) {
                    ToastUtils.showToast(getString(R.string.app_recycler_error));
                    return;
                }
                // Unlike the password path, code login skips geeUtils; the loading dialog stays up
                // until a result observer hides it.
                showDialogLoading(getString(R.string.user_login_text));
                mPresenter.sendLoginByAuthCode(
                        phoneStr,
                        authcodeStr,
                        areaNo,
                        params,
                        cetInvitation.getText().toString());
            }
        }
    }

    /**
     * Shared success step: stores the user, calls upAgentCode, then branches on getIsRes. "1"
     * marks a new registration: after 1000 ms the dialog is hidden, registration events are
     * reported and AccountSetPwdActivity opens, and a saved SP_CHANNEL_NUM is posted with the uid.
     * Any other value, including null, shows a loading dialog and calls loadingData, whose result
     * leads to loginSuccess.
     */
    public void setUserInfo(UserInfo data) {
        LoginManager.setUserInfo(data);
        mPresenter.upAgentCode();
        if (data.getIsRes() != null && data.getIsRes().equals("1")) {
            cetAuthCode.setText("");
            // Posted on mHandler, so removeCallbacksAndMessages in onDestroy cancels it if the
            // screen is destroyed within that second.
            mHandler.postDelayed(
                    () -> {
                        // The dialog is hidden only while the screen is alive, but the events and
                        // the navigation still run.
                        if (!isFinishing()) hideDialogLoading();
                        UmengUtil.registerEvent(mContext);
                        UmengUtil.clickEvent1(mContext, "AJ_register", AppUtils.getString(R.string.user_register),
                                AppUtils.getString(R.string.user_register_success), 200);
                        OpenInstallUtils.getI().reportRegister();
                        AccountSetPwdActivity.startActivity(this, data, areaNo);
                    },
                    1000);

            // The channel number is reported only for new registrations, and only when one was
            // saved.
            String channelNum = SpUtil.getString("SP_CHANNEL_NUM");
            if (!TextUtils.isEmpty(channelNum)) {
                mPresenter.postChannelNum(channelNum, String.valueOf(data.getUid()));
            }
        } else {
            UmengUtil.clickEvent1(mContext, "AJ_login", AppUtils.getString(R.string.user_verify_code_login),
                    AppUtils.getString(R.string.user_login_success), 200);
            showDialogLoading(AppUtils.getString(R.string.user_hard_loading));
            mPresenter.loadingData();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            intentChannel = intent.getIntExtra("GO_USER_LOGIN_CHANNEL", 0);
        }
    }

    /**
     * Final step of an existing-user login: stamps the current areaNo onto the user, stores it,
     * passes false to setSendLogoutEvent and broadcasts the success and the avatar. This screen's
     * own KEY_UserLoginSuccess observer finishes it, and a 2-second delayed task also hides the
     * dialog and finishes if the screen is still open.
     */
    public void loginSuccess(UserInfo data) {
        data.setAreaNo(areaNo);
        LoginManager.setUserInfo(data);
        LoginManager.setSendLogoutEvent(false);
        LiveEventBus.get("KEY_UserLoginSuccess").post(data);
        LiveEventBus.get("KEY_UserUpdateAvatar").post(data.getImg());
        // Only logins opened with the appointment extra send this extra event.
        if (appointment) {
            LiveEventBus.get("KEY_APPOINTMENT_LOGIN_SUCCESS", Intent.class).post(new Intent());
        }

        mHandler.postDelayed(
                () -> {
                    if (!isFinishing()) {
                        hideDialogLoading();
                        finish();
                    }
                },
                1000 * 2);
    }

    /**
     * Undoes a started code request: clears the entered code, re-enables the button only when a
     * phone number is present, restores the button label and stops the userLoginUtils runnable.
     */
    public void onGetCodeFail() {
        cetAuthCode.setText("");
        if (!StringUtils.isNullOrEmpty(cetInputPhone.getText().toString().trim())) {
            setAuthCodeState(true);
        }
        getAuthCode.setText(getString(R.string.user_get_auth_code));
        userLoginUtils.removeRunable();
    }

    /**
     * Shared failure display for both login kinds. Code 132007 opens a yes/no dialog, and yes
     * repeats the same request with an extra true argument, using the values passed in rather than
     * the current fields. Any other code clears both the code and password fields and shows msg in
     * tv_error.
     */
    protected void showLoginError(
            int type,
            String userName,
            String password,
            String areaNo,
            LoginParams loginParams,
            int loginCode,
            String msg) {
        // An empty message gets a generic text asking the user to try again.
        if (TextUtils.isEmpty(msg)) {
            msg = AppUtils.getString(R.string.user_net_exception_please_try_again);
        }
        hideDialogLoading();
        if (loginCode == 132007) {
            CommonDialog commonDialog =
                    new CommonDialog(this, "", AppUtils.getString(R.string.user_account_had_logout));
            commonDialog.setSureOrCancelListener(
                    new CommonDialog.SureOrCancelListener() {
                        @Override
                        public void cancel() {
                            if (commonDialog != null) {
                                commonDialog.dismiss();
                            }
                        }

                        @Override
                        public void sure() {
                            if (commonDialog != null) {
                                commonDialog.dismiss();
                            }
                            // 0: password login, 1: verification code login
                            if (type == 0) {
                                showDialogLoading(getString(R.string.user_login_text));
                                mPresenter.sendLoginByPass(userName, password, areaNo, true);
                            } else if (type == 1) {
                                showDialogLoading(getString(R.string.user_login_text));
                                // For type 1 the password argument holds whatever the failed
                                // request stored under KEY_PASSWORD, while the invitation text is
                                // read again from the field at the moment of the retry.
                                mPresenter.sendLoginByAuthCode(
                                        userName,
                                        password,
                                        areaNo,
                                        loginParams,
                                        true,
                                        cetInvitation.getText().toString());
                            }
                        }
                    });
            commonDialog.show();
            commonDialog.setSureText(AppUtils.getString(R.string.user_yes));
            commonDialog.setCancelText(AppUtils.getString(R.string.user_no));
        } else {
            // Both fields are cleared no matter which tab failed.
            cetAuthCode.setText("");
            etPass.setText("");
            tv_error.setText(msg);
        }
    }

    /** 设置账号密码登录 和验证码登录 */
    private void initTabLayout() {
        // Position 0 is the code tab and position 1 the password tab; onTabSelect and
        // onTabReselect map the two positions the same way.
        tbLogin.setTitles(new String[] {AppUtils.getString(R.string.user_login_pass_by_phone_number),
                AppUtils.getString(R.string.user_pwd_login)});
        tbLogin.setOnTabSelectListener(
                new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        VibratorManager.INSTANCE.optGlobeVibrator();
                        // Switching tabs wipes the code, password and error and unticks the
                        // agreement box, so the user must tick it again before logging in.
                        clearEditTextContent();
                        if (position == 0) {
                            isLoginByPass = false;
                            llVerifyCode.setVisibility(View.VISIBLE);
                            ryPassword.setVisibility(View.GONE);
                        } else if (position == 1) {
                            isLoginByPass = true;
                            llVerifyCode.setVisibility(View.GONE);
                            ryPassword.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {
                        // Reselecting the current tab clears the fields too, but without
                        // vibration.
                        clearEditTextContent();
                        if (position == 0) {
                            isLoginByPass = false;
                            llVerifyCode.setVisibility(View.VISIBLE);
                            ryPassword.setVisibility(View.GONE);
                        } else if (position == 1) {
                            isLoginByPass = true;
                            llVerifyCode.setVisibility(View.GONE);
                            ryPassword.setVisibility(View.VISIBLE);
                        }
                    }
                });
        VibratorManager.INSTANCE.addVibratorView(tbLogin);
    }

    /**
     * Picking a code sets areaNo from the state code, re-limits the phone field, updates both
     * labels and clears the phone number plus everything clearEditTextContent clears. Example: a
     * state code of 852 gives areaNo "852", a 10-character limit and the label "+852".
     */
    private void initPopWindow() {
        codePopupWindow =
                new CountryCodePickerPopWin.Builder(
                                this,
                                new CountryCodePickerPopWin.OnCodePickedListener() {
                                    @Override
                                    public void OnCodePickedListener(UserAreaNo countryCode) {
                                        areaNo = "" + countryCode.getStateCode();
                                        constraintPhoneLength(areaNo);
                                        tvCountry.setText(countryCode.getZhName());
                                        tvAreaCode.setText("+" + areaNo);
                                        // Emptying the phone field fires its watcher, which
                                        // disables the login button.
                                        cetInputPhone.setText("");
                                        clearEditTextContent();
                                    }
                                })
                        .colorCancel(ContextCompat.getColor(this, R.color.grey_99))
                        .colorConfirm(ContextCompat.getColor(this, R.color.color_cb9a66))
                        .textConfirm(getString(R.string.dialog_submit))
                        .textCancel(getString(R.string.dialog_cancel))
                        .isShowDay(false)
                        .build();
    }

    /**
     * Resets the error, code, password and agreement, but keeps the phone number. Clearing the
     * fields also fires their watchers, which re-run the button checks.
     */
    private void clearEditTextContent() {
        tv_error.setText("");
        cetAuthCode.setText("");
        etPass.setText("");
        rbRead.setChecked(false);
        isChecked = false;
    }

    /**
     * 根据区号,约束手机号长度
     * @param code
     */
    private void constraintPhoneLength(String code) {
        // Limits the phone field's raw length, spaces included, by dialing code: 13 for 86 and 63,
        // 10 for 855 and 852, 12 for 60, and 22 for any other code. Each call replaces the
        // previous filter. Only the picker calls this, so the starting code 86 gets no limit from
        // here until a code is picked.
        switch (code) {
            case CODE_DEFAULT: // 中国
            case CODE_PH: // 菲律宾
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
                break;
            case CODE_Cam: // 柬埔寨
            case CODE_HK: // 中国 香港
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case CODE_MALA: // 马来西亚
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                break;
            default: // 其他
                cetInputPhone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(22)});
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10087 carries the authorization result for the current provider; it is ignored
        // when no session was started.
        if (requestCode == 10087) {
            if (authProvider != null) {
                authProvider.parseAuth(data);
            }
        } else if (requestCode == 1122) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                Object serializableExtra = data.getParcelableExtra("bind_data_return");
                if (serializableExtra instanceof UserInfo) {
                    UserInfo serializableExtra1 = (UserInfo) serializableExtra;
                    setUserInfo(serializableExtra1);
                }
            }
        } else {
            // Request 1100 with RESULT_OK closes this screen as well.
            if (resultCode == RESULT_OK && requestCode == 1100) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted only when the screen is really closing, not on a plain pause; it pairs with the
        // launch event from initView.
        if (isFinishing()) {
            LiveEventBus.get("KEY_LOGIN_ACTIVITY_FINISH", Boolean.class).post(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 1-second registration task and 2-second finish task so neither runs
        // after destruction, then nulls the field.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Releases the verifier and stops any userLoginUtils runnable still tied to getAuthCode.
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
        // This callback runs only for changes the activity handles itself, so the verifier is told
        // about them here.
        if (geeUtils != null) {
            geeUtils.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Sends phoneStr and passStr as sendLogin last set them; it is called either directly or from
     * the geeUtils callback after verification.
     */
    private void loginByPass() {
        showDialogLoading(getString(R.string.user_login_text));
        mPresenter.sendLoginByPass(phoneStr, passStr, areaNo);
    }

    /**
     * Created together with the activity on the thread that builds it. setUserInfo and
     * loginSuccess use it for their delayed tasks, and onDestroy clears it.
     */
    Handler mHandler = new Handler();
}
