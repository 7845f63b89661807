/*
 * Lets a user who signed in through a third-party account bind a phone number. A caller starts it
 * with toActivity, passing ThirdLoginData and waiting for a result under IS_THIRD_LOGIN. The user
 * picks an area code, types a number that is checked as they type, requests a verification code
 * and then submits. ThirdBindPhoneVM runs both requests and answers through two LiveData fields
 * observed in bindEvent. A successful bind returns the UserInfo under BIND_DATA with RESULT_OK and
 * closes the screen. areaNo is shared state: it sets the length cap, the validation and the
 * parameters of both requests.
 */
package com.galvarel.app.user.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import cn.zensaro.support.qiniu.android.utils.StringUtils;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.utils.ProhibitSpecialCharFilter;
import com.galvarel.app.base.baselib.data.UserAreaNo;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.baselib.widget.FinishImageView;
import com.galvarel.app.base.baselib.widget.countryCodePicker.CountryCodePickerPopWin;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.ThirdLoginData;
import com.galvarel.app.user.ui.presenter.ThirdBindPhoneVM;
import com.galvarel.app.user.utils.ButtonUtils;
import com.galvarel.app.user.utils.UserLoginUtils;

/**
 * 第三方绑定手机号
 */
public class ThirdBindPhoneActivity extends SystemBarActivity {
    /**
     * These two extra keys and the request code are the contract with the launching activity:
     * input under THIRD_DATA, output under BIND_DATA.
     */
    public static final String THIRD_DATA = "third_login_return";
    public static final String BIND_DATA = "bind_data_return";
    public static final int IS_THIRD_LOGIN = 1122;
    public static final String CODE_DEFAULT = "86";
    private final String CODE_PH = "63";
    private final String CODE_Cam = "855";
    private final String CODE_MALA = "60";
    private final String CODE_HK = "852";
    private FinishImageView ivFinish;
    private TextView tvCountry, tvAreaCode;
    private CommonEditText cetInputPhone, cetAuthCode;
    private TextView getAuthCode, tvNext;
    private ThirdBindPhoneVM mPresenter;
    private CountryCodePickerPopWin codePopupWindow = null;
    /**
     * Area code without the plus sign, stored as the picker's state code in string form so
     * constraintPhoneLength can match it against the CODE_ constants.
     */
    private String areaNo = CODE_DEFAULT;//默认中国的编号
    private LinearLayout lyAreaCode;
    private ThirdLoginData thirdLoginData;
    private UserLoginUtils userLoginUtils;
    private Handler mHandler = new Handler();
    private Gee4Utils geeUtils;
    /**
     * Number captured by sendAuthCode with spaces removed, so the verification callback uses the
     * number as it was at click time, not as the field reads later.
     */
    private String phoneStr;

    public static void toActivity(Activity context, ThirdLoginData data) {
        Intent intent = new Intent(context, ThirdBindPhoneActivity.class);
        intent.putExtra(THIRD_DATA, data);
        context.startActivityForResult(intent, IS_THIRD_LOGIN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_bind_phone;
    }

    @Override
    protected void initView() {
        // onSuccess sends the code for phoneStr and starts the countdown, the same two steps
        // sendAuthCode runs directly when geeUtils is null; onFailed does nothing, so the button
        // keeps its state.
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
        ConstraintLayout titleLayout = findViewById(R.id.titlebar_new);
        TextView tvTitle = titleLayout.findViewById(R.id.titlebar_title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvTitle.setText(AppUtils.getString(R.string.user_third_bind_phone));
        ivFinish = titleLayout.findViewById(R.id.titlebar_back);
        lyAreaCode = findViewById(R.id.lyAreaCode);
        tvCountry = findViewById(R.id.tvCountry);
        tvAreaCode = findViewById(R.id.tvAreaCode);
        cetInputPhone = findViewById(R.id.cetInputPhone);
        cetAuthCode = findViewById(R.id.cetAuthCode);
        getAuthCode = findViewById(R.id.getAuthCode);
        tvNext = findViewById(R.id.tv_third_bind_phone);
        initPopWindow();
    }

    @Override
    protected void bindEvent() {
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        lyAreaCode.setOnClickListener(this);
        getAuthCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        // The code button starts out enabled even with an empty phone field; sendAuthCode rejects
        // a bad number when it is tapped.
        setAuthCodeState(true);
        // 手机号输入框
        cetInputPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field may be reformatted in place, so the checks below strip spaces and
                // spacing never counts toward length or validity.
                FormatUtil.setEditTextContent(cetInputPhone, s, start, before);
                // Validity is judged only once checkPhoneNumLength accepts the length for areaNo.
                // A partial number stays in the normal color with an empty message, and only a
                // full-length number that fails checkPhoneNum turns red with a prompt.
                if (FormatUtil.checkPhoneNumLength(areaNo, cetInputPhone.getText().toString().replaceAll(" ", ""))) {
                    if (!FormatUtil.checkPhoneNum(areaNo, cetInputPhone.getText().toString().replaceAll(" ", ""))) {
                        cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
                        showToastMsgShort(AppUtils.getString(R.string.user_inputRightNumber));
                    } else {
                        cetInputPhone.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                        showToastMsgShort("");
                    }
                } else {
                    cetInputPhone.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    showToastMsgShort("");
                }
                // Runs after every edit, valid or not; the next button depends only on both fields
                // being non-empty, and the full checks wait for onNextBindPhone.
                enableLoginBtn();
            }
        });
        //设置验证码输入框禁用特殊字符
        cetAuthCode.setFilters(new InputFilter[]{new ProhibitSpecialCharFilter(6)});
        //设置获取验证码按钮的可用性
        cetAuthCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a code re-evaluates the code button through setButtonEnabled, which
                // changes nothing while the phone field is empty.
                setButtonEnabled();
                enableLoginBtn();
            }
        });
        //绑定手机号回调方法
        mPresenter.userInfoData.observe(this, new Observer<LiveDataResult<UserInfo>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<UserInfo> userInfoLiveDataResult) {
                // Hides the loading dialog that onNextBindPhone showed, on success and failure
                // alike, before branching.
                hideDialogLoading();
                if (userInfoLiveDataResult.isSuccessed()) {
                    setUserInfo(userInfoLiveDataResult.getData());
                } else {
                    showToastMsgShort(userInfoLiveDataResult.getErrorMsg());
                }
            }
        });
        //获取验证码回调
        mPresenter.isGetCodeReturn.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<Boolean> acceptPlanLiveDataResult) {
                // The countdown was already started when the code was requested. A failure stops
                // it and restores the button.
                if (acceptPlanLiveDataResult.isSuccessed()) {
                    showToastMsgShort(AppUtils.getString(R.string.user_verify_code_send_success));
                } else {
                    showToastMsgShort(acceptPlanLiveDataResult.getErrorMsg());
                    onGetCodeFail();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // With no intent, thirdLoginData stays null and the screen stays open.
        if (getIntent() == null) {
            return;
        }
        Object object = getIntent().getSerializableExtra(THIRD_DATA);
        // A missing extra, or one of the wrong type, closes the screen with an error toast,
        // because the bind request needs thirdLoginData.
        if (object == null || !(object instanceof ThirdLoginData)) {
            showToastMsgShort(AppUtils.getString(R.string.user_param_error));
            finish();
        } else {
            thirdLoginData = (ThirdLoginData) object;
        }
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        // Taps that ButtonUtils treats as a fast repeat on the same id are dropped, which guards
        // against duplicate code or bind requests.
        if (ButtonUtils.isFastDoubleClick(id)) {
            return;
        }
        if (id == R.id.lyAreaCode) {
            codePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.getAuthCode) {
            sendAuthCode();
        } else if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.tv_third_bind_phone) {
            onNextBindPhone();
        }
    }

    /**
     * 点击下一步绑定手机号
     */
    private void onNextBindPhone() {
        // This local variable hides the phoneStr field, so submitting never changes the number
        // that a pending verification callback will use.
        String phoneStr = cetInputPhone.getText().toString().replace(" ", "");
        //首先验证手机号
        if (!FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            cetInputPhone.setTextColor(Color.parseColor("#e8546d"));
            showToastMsgShort(getString(R.string.user_phone_number_error));
            return;
        }
        //再验证验证码
        String authCodeStr = cetAuthCode.getText().toString();
        if (TextUtils.isEmpty(authCodeStr.trim())) {
            showToastMsgShort(AppUtils.getString(R.string.user_input_verify_code));
            return;
        }
        if (!FormatUtil.checkAuthCode(authCodeStr)) {
            showToastMsgShort(AppUtils.getString(R.string.user_verify_code_error));
            // A malformed code is cleared so it is retyped; an empty code is left as it is.
            cetAuthCode.setText("");
            return;
        }
        if (!NetWorkUtils.isNetConnected()) {
            ToastUtils.showToast(getString(R.string.app_recycler_error));
            return;
        }
        showDialogLoading(getString(R.string.user_login_text));
        // The reply arrives on userInfoData, whose observer hides the dialog and then either
        // returns the user or shows the error.
        mPresenter.sendLoginByAuthCode(phoneStr, authCodeStr, areaNo, thirdLoginData);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(ThirdBindPhoneVM.class);
    }

    /**
     * 初始化区号选择弹窗
     */
    private void initPopWindow() {
        codePopupWindow = (new CountryCodePickerPopWin.Builder(ThirdBindPhoneActivity.this, new CountryCodePickerPopWin.OnCodePickedListener() {
            @Override
            public void OnCodePickedListener(UserAreaNo countryCode) {
                // Picking a code updates areaNo, the length cap and both labels, then clears both
                // fields, because a number typed for the old code may be invalid for the new one.
                // Clearing the phone field also fires its watcher, which disables the next button.
                areaNo = countryCode.getStateCode() + "";
                constraintPhoneLength(areaNo);
                tvCountry.setText(countryCode.getZhName());
                tvAreaCode.setText("+" + areaNo);
                cetInputPhone.setText("");
                clearEditTextContent();
            }
        }))
                .colorCancel(ContextCompat.getColor(this, R.color.grey_99))
                .colorConfirm(ContextCompat.getColor(this, R.color.color_cb9a66))
                .textConfirm(getString(R.string.dialog_submit))
                .textCancel(getString(R.string.dialog_cancel))
                .isShowDay(false)
                .build();
    }

    /**
     * Sets the maximum field length for an area code. setFilters replaces the whole filter array,
     * and LengthFilter counts every character, spaces included. For example, code 60 caps the
     * field at 12 characters, and any code not listed gets 22.
     */
    private void constraintPhoneLength(String code) {
        switch (code) {
            case CODE_DEFAULT://中国
            case CODE_PH://菲律宾
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                break;
            case CODE_Cam://柬埔寨
            case CODE_HK://香港
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case CODE_MALA://马来西亚
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            default:
                cetInputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        }
    }

    /**
     * 清空验证码输入框内容
     */
    private void clearEditTextContent() {
        cetAuthCode.setText("");
    }

    /**
     * 切换登录按钮的可用性
     */
    private void enableLoginBtn() {
        // Only emptiness is checked here: one character in each field enables the button, and
        // onNextBindPhone does the real validation.
        if (!TextUtils.isEmpty(cetInputPhone.getText().toString().trim()) && !TextUtils.isEmpty(cetAuthCode.getText().toString().trim())) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    //设置验证码按钮状态
    private void setButtonEnabled() {
        // Does nothing while the phone field is empty. Otherwise a "1" tag on the code button
        // disables it, and any other tag, or none, enables it.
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
        }
    }

    //控制验证码按钮显示状态
    private void setAuthCodeState(boolean enable) {
        // The enabled and disabled states also switch the text color and the background drawable,
        // not only whether the button can be clicked.
        if (enable) {
            getAuthCode.setEnabled(true);
            getAuthCode.setTextColor(ContextCompat.getColor(this, R.color.color_49b7fe));
            getAuthCode.setBackgroundResource(R.drawable.user_verifycode_bg);

        } else {
            getAuthCode.setEnabled(false);
            getAuthCode.setTextColor(ContextCompat.getColor(this, R.color.skin_a8a6a3_66ffffff));
            getAuthCode.setBackgroundResource(R.drawable.user_verifycode_bg2);
        }
    }

    /**
     * 获取验证码失败时候调用
     */
    public void onGetCodeFail() {
        // Rolls back the countdown that started when the code was requested. It clears the typed
        // code, re-enables the button only if a phone number is present, restores the label and
        // removes the countdown runnable.
        cetAuthCode.setText("");
        if (!StringUtils.isNullOrEmpty(cetInputPhone.getText().toString().trim())) {
            setAuthCodeState(true);
        }
        getAuthCode.setText(getString(R.string.user_get_auth_code));
        userLoginUtils.removeRunable();
    }

    /**
     * 获取验证码
     */
    private void sendAuthCode() {
        // The network check comes before the field is read, so a tap while offline leaves phoneStr
        // unchanged.
        if (!NetWorkUtils.isNetConnected()) {
            showToastMsgLong(AppUtils.getString(R.string.user_no_net));
            return;
        }
        phoneStr = cetInputPhone.getText().toString().replace(" ", "");

        if (FormatUtil.checkPhoneNum(areaNo, phoneStr)) {
            // With geeUtils present, the request and the countdown wait for its onSuccess;
            // otherwise both start at once. Either way the countdown starts before the server
            // answers, and a failed reply rolls it back through onGetCodeFail.
            if (geeUtils != null) {
                geeUtils.startVerify();
            } else {
                mPresenter.sendAuthCode(phoneStr, areaNo);
                userLoginUtils.start(getAuthCode, cetInputPhone, getResources());
            }
        } else {
            cetInputPhone.setTextColor(getResources().getColor(R.color.color_ff5d5d));
            showToastMsgShort(getString(R.string.user_phone_number_error));
        }
    }

    //绑定手机号数据返回
    public void setUserInfo(UserInfo data) {
        // The bound user goes back to the caller under BIND_DATA with RESULT_OK, and the screen
        // then closes.
        Intent intent = new Intent();
        intent.putExtra(ThirdBindPhoneActivity.BIND_DATA, data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handler callbacks are cleared and the handler dropped, then geeUtils is destroyed and
        // the countdown runnable removed, each behind a null check.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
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
