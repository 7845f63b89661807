/*
 * Screen where a signed-in user replaces their phone number with a new one verified by SMS code.
 * initData shows the current number masked and prefixed with its area code, and the area-code
 * popup sets areaNo, which every phone check and both requests read. Tapping getAuthCode runs
 * sendAuthCode(), which validates and then either waits for geeUtils verification or sends at
 * once; either way userLoginUtils starts its countdown and sendAuthCode(mobile) is called. Tapping
 * btSend runs sendUserMobile(), then updateUserDataNew, then loadingData, and finally
 * sendUserMobileSuccess, which updates the cached user, posts an update event and finishes. The
 * mobile field is written by each click handler and read later by the async callbacks.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bfw.util.ToastUtils;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.SuperTextView;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Expects a UserInfo under the "info" extra, as put there by startActivity; without it the
 * current-number row stays empty and initMobile stays null.
 */
public class AccountSetPhoneActivityNew extends SystemBarActivity {

    private Button btSend;
    private TextView getAuthCode;
    private CommonTitleBar commonTitleBar;
    private SuperTextView stvPhone;
    /**
     * Raw, unmasked current number; sendAuthCode compares against it to refuse sending a code to
     * the number already on the account.
     */
    private String initMobile;
    private CommonEditText cetPhoneNumber;
    private CommonEditText cetAuthCode;

    /**
     * These strings are case labels in constraintPhoneLength, so they must stay constant
     * expressions.
     */
    private final String CODE_DEFAULT = "86";//中国
    private final String CODE_PH = "63";//菲律宾
    private final String CODE_Cam = "855";//柬埔寨
    private final String CODE_MALA = "60";//马来西亚
    private final String CODE_HK = "852";//中华人民共和国香港特别行政区

    //选择的区号
    public static String AREA_CODE = "AREA_CODE";
    public static String AREA_COUNTRY = "AREA_COUNTTRY";
    /**
     * Spaces-stripped number from the latest sendAuthCode or sendUserMobile call; the geeUtils
     * success callback and sendUserMobileSuccess read it later, so they see whatever the last
     * click stored.
     */
    private String mobile = "";
    private String code = "";
    private UserLoginUtils userLoginUtils = new UserLoginUtils();
    private UserHttpApi userHttpApi = new UserHttpApi();

    private CountryCodePickerPopWin codePopupWindow = null;//区号选择
    private LinearLayout lyAreaCode;
    private TextView tvAreaCode;
    private TextView tvCountry;
    /**
     * Digits only, no "+"; replaced by the picker or by onActivityResult and passed to every
     * FormatUtil phone check and to both HTTP requests.
     */
    private String areaNo = "86";//区号
    private String mCountry;//国家

    public static void startActivity(Activity activity, UserInfo info) {
        Intent intent = new Intent(activity, AccountSetPhoneActivityNew.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_set_phone_new;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    /**
     * Created once in initView; when it is null, sendAuthCode skips verification and sends
     * directly.
     */
    private Gee4Utils geeUtils;

    @Override
    protected void initView() {
        btSend = findViewById(R.id.btSend);
        getAuthCode = findViewById(R.id.getAuthCode);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        stvPhone = findViewById(R.id.stvPhone);
        cetPhoneNumber = findViewById(R.id.cetPhoneNumber);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        lyAreaCode = findViewById(R.id.lyAreaCode);
        tvAreaCode = findViewById(R.id.tvAreaCode);
        tvCountry = findViewById(R.id.tvCountry);

        // The full validity check runs only once checkPhoneNumLength passes, so a half-typed
        // number is not flagged red while the user is still typing.
        cetPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //调整编辑框内容
                FormatUtil.setEditTextContent(cetPhoneNumber, s, start, before);

                // Spaces are stripped first because setEditTextContent may insert them for
                // display.
                if (FormatUtil.checkPhoneNumLength(areaNo, cetPhoneNumber.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.checkPhoneNum(areaNo, cetPhoneNumber.getText().toString().replaceAll(" ", ""))) {
                        cetPhoneNumber.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        ToastUtils.showToast(AppUtils.getString(R.string.user_inputRightNumber));
                    } else {
                        cetPhoneNumber.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                    }
                } else {
                    cetPhoneNumber.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
                // Runs after every edit so the submit button follows the current contents of both
                // fields.
                enableSureBtn();
            }
        });
        cetAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSureBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initPopWindow();

        if (geeUtils == null) {
            // The code is sent only after verification succeeds; onFailed is empty, so a failed
            // verification neither starts the countdown nor sends anything.
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    // Uses the mobile field stored by sendAuthCode() before startVerify was
                    // called.
                    userLoginUtils.start(getAuthCode, cetPhoneNumber, getResources());
                    sendAuthCode(mobile);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * Checks only that both fields are non-empty, not that they are valid; sendUserMobile performs
     * the real checks. The phone text is not stripped here, so a field holding only spaces still
     * enables the button.
     */
    private void enableSureBtn() {
        String phoneNum = cetPhoneNumber.getText().toString();
        String code = cetAuthCode.getText().toString();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            btSend.setEnabled(false);
            btSend.setAlpha(0.5f);
        } else {
            btSend.setEnabled(true);
            btSend.setAlpha(1f);
        }
    }

    @Override
    protected void bindEvent() {
        btSend.setOnClickListener(this);
        getAuthCode.setOnClickListener(this);
        tvAreaCode.setOnClickListener(this);
        tvCountry.setOnClickListener(this);

        // When the field loses focus, the full check runs without the length gate, so an
        // incomplete number is marked red and toasted. Regaining focus resets the colour.
        cetPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (!FormatUtil.checkPhoneNum(areaNo, cetPhoneNumber.getText().toString().replaceAll(" ", ""))) {
                        cetPhoneNumber.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        ToastUtils.showToast(AccountSetPhoneActivityNew.this, AppUtils.getString(R.string.user_inputRightNumber), 3);
                    }
                } else {
                    cetPhoneNumber.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_303744_F2F2F2));
                }
            }
        });

        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title-bar action code 2 closes the screen.
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Example: areaNo "63" and mobile "9171234567" give "+63 917****567". A stored area code
        // that already contains "+" is used unchanged.
        UserInfo info = getIntent().getParcelableExtra("info");
        if (info != null) {
            String phone = DefaultV.stringV(info.getMobile());
            String areaCode = DefaultV.stringV(info.getAreaNo());
            if (!TextUtils.isEmpty(areaCode) && !areaCode.contains("+")) {
                areaCode = "+" + areaCode;
            }
            String mobile = areaCode + " " + addHidePhoneNumber(phone);

            stvPhone.setRightString(mobile);

            // Kept unmasked, because the masked string above is only for display.
            initMobile = info.getMobile();
        }
    }

    /**
     * 手机号加 * 处理
     */
    public String addHidePhoneNumber(String pNumber) {
        // Replaces indices 3 to 6 (four characters) with '*' only when the number is longer than
        // 6. For example, "1234567" becomes "123****", while a 6-character, empty or null input is
        // returned as it is.
        if (TextUtils.isEmpty(pNumber)) {
            return pNumber;
        } else {
            if (pNumber.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < pNumber.length(); i++) {
                    char c = pNumber.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            } else {
                return pNumber;
            }
        }
    }

    @Override
    protected void processClick(View view) {
        // Both action buttons vibrate before doing their work; the area-code views only open the
        // picker.
        if (view.getId() == R.id.getAuthCode) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            sendAuthCode();
        } else if (view.getId() == R.id.btSend) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            sendUserMobile();
        } else if (view.getId() == R.id.tvAreaCode || view.getId() == R.id.tvCountry) {
            // Both area views open the same popup, which is built once in initView.
            codePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Checks run in a fixed order: empty number, then code format, then phone format. The first
     * failure shows an error and stops, so no request is sent.
     */
    private void sendUserMobile() {
        mobile = cetPhoneNumber.getText().toString().replace(" ", "");
        code = cetAuthCode.getText().toString().replace(" ", "");

        if (TextUtils.isEmpty(mobile)) {
            userLoginUtils.showLoginError(getLayoutInflater(), AppUtils.getString(R.string.user_inputRightNumber), R.mipmap.aw_dc);
            return;
        }

        if (!FormatUtil.checkAuthCode(code)) {
            userLoginUtils.showLoginError(getLayoutInflater(), AppUtils.getString(R.string.user_error_code), R.mipmap.aw_dc);
            return;
        }

        if (!FormatUtil.checkPhoneNum(areaNo, mobile)) {
            userLoginUtils.showLoginError(getLayoutInflater(), getString(R.string.user_phone_number_error), R.mipmap.aw_dc);
            return;
        }

        sendUserMobile(mobile, code);
    }

    /**
     * Empty input and the unchanged current number are rejected before the format check, each with
     * its own toast.
     */
    private void sendAuthCode() {
        mobile = cetPhoneNumber.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_phone_num_length_6_20));
            return;
        } else if (mobile.equals(initMobile)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_phone_new_num_same_origin));
            return;
        }

        String phoneStr = cetPhoneNumber.getText().toString().replace(" ", "");
        if (FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            // With geeUtils present, the countdown and the send wait for the verification
            // callback; otherwise both start immediately.
            if (geeUtils != null) geeUtils.startVerify();
            else {
                userLoginUtils.start(getAuthCode, cetPhoneNumber, getResources());
                sendAuthCode(mobile);
            }
        } else {
            ToastUtils.showToast(getString(R.string.user_phone_number_error));
        }
    }

    /**
     * Updates the cached user with the local mobile field and the server's area number, saves it,
     * and broadcasts UpdateUserInfo type 2 on "KEY_UpdateUserInfo" for other screens before
     * closing.
     */
    public void sendUserMobileSuccess(UserInfo data) {
        showToastMsgShort(getString(R.string.user_setting_user_success));
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userInfo.setMobile(mobile);
            userInfo.setAreaNo(data.getAreaNo());
            LoginManager.setUserInfo(userInfo);
        }
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(2, mobile, "", "", "", ""));
        finish();
    }

    public void sendUserMobileFailed(String msg) {
        UserLoginUtils.Companion.newInstance().showLoginError(getLayouInflater(), msg, R.mipmap.aw_dc);
    }

    public void sendUserMobile(String mobile, String code) {

        // The area number used is whatever areaNo holds when the request is sent. The isFinishing
        // guards skip the follow-up if the screen is already closing.
        userHttpApi.updateUserDataNew(mobile, code, areaNo, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The response string is ignored; the profile is reloaded so the success path
                // works with server data.
                if (!isFinishing()) loadingData();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (!isFinishing()) sendUserMobileFailed(errMsg);
            }
        });

    }

    public void sendAuthCode(String phone) {
        // On failure, the generic connection message is used when errMsg is empty, and
        // removeRunable stops the countdown that was started before the request.
        userHttpApi.getAuthCode(phone, areaNo, "3", new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
                userLoginUtils.removeRunable();
            }
        });
    }

    /**
     * If the reload fails, the screen closes without updating the cached user.
     */
    public void loadingData() {
        userHttpApi.getUserInfo(new LifecycleCallback<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                sendUserMobileSuccess(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                hideDialogLoading();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing int extra gives 0, so areaNo becomes "0", and any exception is caught and
        // printed. Unlike the picker, this path neither changes the length filter nor clears the
        // typed number.
        if (requestCode == 1001) {
            try {
                areaNo = data.getIntExtra(AREA_CODE, 0) + "";
                mCountry = data.getStringExtra(AREA_COUNTRY);
                tvAreaCode.setText("+" + areaNo);
                tvCountry.setText(mCountry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initPopWindow() {
        // The listener clears the typed number because earlier input was checked against the old
        // area code. It also resets the length filter for the new code.
        codePopupWindow = new CountryCodePickerPopWin.Builder(
                this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void OnCodePickedListener(UserAreaNo countryCode) {
                areaNo = countryCode.getStateCode() + "";
                constraintPhoneLength(areaNo);
                tvCountry.setText(countryCode.getZhName());
                tvAreaCode.setText("+" + areaNo);
                cetPhoneNumber.setText("");
            }
        }).colorCancel(ContextCompat.getColor(this, R.color.grey_99)).//color of cancel button
                colorConfirm(ContextCompat.getColor(this, R.color.color_ff3683FF)).//color of confirm button
                textConfirm(getString(R.string.dialog_submit)).//text of confirm button
                textCancel(getString(R.string.dialog_cancel)).//text of cancel button
                isShowDay(false).build();


    }

    /**
     * setFilters replaces any existing filters on the field, and the limit counts every character,
     * including spaces inserted for formatting. For example, "852" caps the field at 10
     * characters, and any unlisted code gets 22.
     */
    private void constraintPhoneLength(String areaCode) {
        switch (areaCode) {
            case CODE_DEFAULT:
            case CODE_PH:
                cetPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case CODE_Cam:
            case CODE_HK:
                cetPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case CODE_MALA:
                cetPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            default:
                cetPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases geeUtils and stops the countdown runnable that userLoginUtils.start may have
        // scheduled.
        if (geeUtils != null) geeUtils.destroy();
        if (userLoginUtils != null) userLoginUtils.removeRunable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // geeUtils receives configuration changes because this activity handles them itself
        // instead of being recreated.
        if (geeUtils != null) geeUtils.onConfigurationChanged(newConfig);
    }

    /**
     * Enabled state, text colour and background are switched together, so the button always looks
     * the way it behaves.
     */
    private void setAuthCodeState(boolean enable) {
        if (enable) {
            getAuthCode.setEnabled(true);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.colo_67B6FF));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg));
        } else {
            getAuthCode.setEnabled(false);
            getAuthCode.setTextColor(SkinCompatResources.getColor(this, R.color.skin_a8a6a3_66ffffff));
            getAuthCode.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.user_verifycode_bg2));
        }
    }
}
