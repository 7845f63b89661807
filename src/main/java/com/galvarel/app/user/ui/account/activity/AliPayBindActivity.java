/*
 * Binds a withdrawal account of bank type "1" from three inputs: account, name and an SMS code.
 * The bind button turns on only while all three fields have text. Requesting a code checks the
 * network, the stored phone number and the area code, then runs the Gee4Utils verification, whose
 * success callback asks the view model to send the code. Two LiveData observers on the view model
 * handle the replies: one starts the code-button handling, the other posts a bus event after a
 * successful bind, may open the account list, and closes the screen. initData reads the
 * "fromWallet" flag from the intent, and it only changes what happens after a bind.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.AnimationEditText;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.FormatUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WithdrawalAccountReqBody;
import com.galvarel.app.user.ui.account.activity.vm.AliPayBindVM;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class AliPayBindActivity extends SystemBarActivity {


    /**
     * 帐号
     */
    private AnimationEditText etAccount;

    /**
     * 姓名
     */
    private AnimationEditText etName;

    /**
     * 验证码
     */
    private CommonEditText etCode;

    /**
     * 获取验证码
     */
    private TextView tvCode;

    /**
     * 绑定
     */
    private Button btnBind;


    private CommonTitleBar commonTitleBar;
    private UserLoginUtils userLoginUtils;

    /**
     * Read from the intent extra in initData. When true, a successful bind opens
     * WithdrawalAccountListActivity before this screen finishes.
     */
    private boolean fromWallet = false;

    private AliPayBindVM mPresenter;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * The context is cast to Activity before starting, so callers must pass an Activity; any other
     * Context throws ClassCastException.
     */
    public static void start(Context context, boolean fromWallet) {
        Intent intent = new Intent(context, AliPayBindActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(getNavigationBarColor())
                .init();
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AliPayBindVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ali_pay_bind;
    }

    private TextView tvPhone;
    private Gee4Utils geeUtils;

    @Override
    protected void initView() {
        if (geeUtils == null) {
            // Created only once. A passed verification goes straight to the code request, and a
            // failed one does nothing, so the user just sees no code sent.
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    getCodeRequest();
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                }
            });
        }
        // Also used to stop its pending runnable in onDestroy.
        userLoginUtils = UserLoginUtils.Companion.newInstance();


        commonTitleBar = (CommonTitleBar) findView(R.id.common_title_bar);
        etAccount = (AnimationEditText) findView(R.id.et_account);
        etName = (AnimationEditText) findView(R.id.et_name);
        etCode = (CommonEditText) findView(R.id.et_code);
        tvCode = (TextView) findView(R.id.tv_code);
        btnBind = (Button) findView(R.id.btn_bind);
        tvPhone = (TextView) findView(R.id.tv_phone);

        String phoneNum = LoginManager.getPhoneNum();

        if (!TextUtils.isEmpty(phoneNum)) {
            // Shows the stored phone number masked by StringUtils.hideNo. The hint stays unset
            // when no number is stored.
            tvPhone.setText(AppUtils.getString(R.string.user_verify_code_will_send_to_u_phone) + StringUtils.hideNo(phoneNum, "*", 3, 2));
        }
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            // Title-bar action 2 is the back button here and closes the screen.
            if (action == 2) {
                backAction();
            }
        });

        // All three text watchers call enableBindBtn, so any edit in any field re-checks the
        // button state.
        etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableBindBtn();
            }
        });

        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableBindBtn();
            }
        });

        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableBindBtn();
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeAction();
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAction();
            }
        });

        //绑定回调
        mPresenter.withdrawalAccountBindData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> dataResult) {
                hideDialogLoading();
                if (dataResult != null) {
                    if (dataResult.isSuccessed()) {
                        ToastUtils.showToast(AppUtils.getString(R.string.user_bind_success));
                        // Posts an empty Intent only as a signal; listeners learn that a bind
                        // happened, not what was bound.
                        LiveEventBus.get("KEY_WITHDRAW_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class).post(new Intent());
                        if (fromWallet) {
                            WithdrawalAccountListActivity.start(AliPayBindActivity.this, 1);
                        }
                        // Runs whether or not fromWallet opened the list, so this screen never
                        // stays on the back stack after a successful bind.
                        finish();
                    } else {
                        String errorMsg = dataResult.getErrorMsg();
                        ToastUtils.showToast(errorMsg);
                    }
                } else {
                    // A null result is treated as a failed connection rather than a server error.
                    ToastUtils.showToast(AppUtils.getString(R.string.user_net_error_connect_fail));
                }
            }
        });

        //获取验证码回调
        mPresenter.getCodeData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> dataResult) {
                if (dataResult != null) {
                    if (dataResult.isSuccessed()) {
                        ToastUtils.showToast(AppUtils.getString(R.string.user_verify_code_send_success));
                        // After a successful send, tvCode and etCode are handed to userLoginUtils
                        // for the code-button handling. Its runnable is removed in onDestroy.
                        userLoginUtils.start(tvCode, etCode, getResources(), false);
                    } else {
                        String errorMsg = dataResult.getErrorMsg();
                        ToastUtils.showToast(errorMsg);
                    }
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_net_error_connect_fail));
                }
            }
        });
    }

    private void enableBindBtn() {
        String account = etAccount.getText().toString();
        String name = etName.getText().toString();
        String code = etCode.getText().toString();

        // Only checks that the fields are non-empty. Format checks for account, name length and
        // code happen later in bindAction, so an enabled button can still be rejected.
        btnBind.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(code));
    }

    private void getCodeAction() {
        // The checks run in order: network, phone number, area code. The first one that fails
        // shows a toast and stops, so no verification or request starts.
        if (!NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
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
        // geeUtils is set in initView, so the request normally waits for verification to pass. The
        // direct call covers the case where no helper exists.
        if (geeUtils != null) {
            geeUtils.startVerify();
        } else {
            getCodeRequest();
        }
    }

    private void getCodeRequest() {
        mPresenter.getCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
    }

    private void bindAction() {
        String account = etAccount.getText().toString();
        String name = etName.getText().toString();
        String code = etCode.getText().toString();

        WithdrawalAccountReqBody reqBody = new WithdrawalAccountReqBody();
        // This screen always sends bank type "1"; only account, name and code come from the user.
        reqBody.setBankType("1");
        // Validation runs account, then name, then code. The first failure shows its message and
        // returns, so bindRequest runs only when every check passes.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_alipay_account_not_null));
            return;
        }
        if (!FormatUtil.isAliPayAccount(account)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_input_alipay_account));
            return;
        }
        reqBody.setAccount(account);

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_rellay_name_not_null));
            return;
        }
        // Lengths above 15 are rejected; for example, a 16-character name shows the "please input
        // name" toast. length() counts UTF-16 units, so some characters count as two.
        if (name.length() > 15) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_please_input_name));
            return;
        }
        reqBody.setName(name);

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_verify_code_not_null));
            return;
        }
        if (!FormatUtil.checkAuthCode(code)) {
            showToastMsgShort(AppUtils.getString(R.string.user_verify_code_error));
            return;
        }
        reqBody.setCode(code);

        mPresenter.bindRequest(reqBody);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // Stays false when the extra is missing, as with start(context).
            fromWallet = intent.getBooleanExtra("fromWallet", false);
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the verification helper and the pending code runnable so neither calls back
        // into a destroyed activity.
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

    @Override
    public void onBackPressed() {
        // backAction already calls finish; super still runs the default back handling afterwards.
        backAction();
        super.onBackPressed();
    }

    private void backAction() {
        finish();
    }
}
