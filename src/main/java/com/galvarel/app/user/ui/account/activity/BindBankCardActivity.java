/*
 * Collects bank card details for a withdrawal account and hands them to
 * BindBankCardVM.bindRequest: a bank picked from a list dialog, a card number, a holder name, an
 * ID number and a 6-digit SMS code. Results return through the view model's LiveData, which
 * bindEvent observes for the bank list, the code-sending result and the bind result. A code
 * request first goes through the Gee4Utils check, whose success callback triggers the send, and a
 * successful send starts the countdown on the get-code button. A successful bind posts
 * "KEY_WITHDRAW_ACCOUNT_BANK_BIND_SUCCESS", opens the account list when the screen was launched
 * from the wallet, and finishes.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.helper.span.TextSpanHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.RegexUtils;
import com.galvarel.app.base.baselib.widget.AnimationEditText;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.BankCardUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.WithdrawalAccountReqBody;
import com.galvarel.app.user.ui.account.activity.vm.BindBankCardVM;
import com.galvarel.app.user.utils.UserLoginUtils;
import com.galvarel.app.user.widget.WithdrawalBindBankCardDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class BindBankCardActivity extends SystemBarActivity {

    private TextView tvSubmit;
    private AnimationEditText editRankNumber;
    private AnimationEditText editCardUserName;
    private TextView tvBankCard;
    private AnimationEditText editUserCard;
    private CommonEditText editAuthCode;
    private TextView tvGetAuthCode;
    private TextView tvSendPhone;

    /**
     * Assigned in initVM; bindEvent, initData and the click handlers all dereference it, so it
     * must be set before they run.
     */
    private BindBankCardVM mPresenter;
    /**
     * Cache of bank names for the dialog. It is replaced only by a successful, non-empty result,
     * so a failed reload keeps the previous entries.
     */
    private List<String> bankList = new ArrayList<>();
    private WithdrawalBindBankCardDialog bankListDialog;
    private UserLoginUtils userLoginUtils;

    /**
     * Set when the selector is tapped while the list is empty. The bank-list observer then opens
     * the dialog once any result arrives, including a failed one, and clears the flag.
     */
    private boolean isDialogClick = false;
    private Gee4Utils geeUtils;
    private CommonTitleBar commonTitleBar;

    /**
     * Read from the intent in initData; it decides whether a successful bind also opens the
     * account list.
     */
    private boolean fromWallet = false;

    @Override
    public void initVM() {
        mPresenter = getViewModel(BindBankCardVM.class);
    }

    /**
     * The flag is read back in initData under the "fromWallet" key.
     */
    public static void goActivity(Activity context, boolean fromWallet) {
        Intent intent = new Intent(context, BindBankCardActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_withdrawal_bind_card_layout;
    }

    @Override
    protected void initView() {

        // Created only once. Its success callback shows the loading dialog and requests the code,
        // and a failure does nothing, so the button stays usable for another try.
        if (geeUtils == null) {
            geeUtils = new Gee4Utils(this, new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                    showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
                    mPresenter.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        }
        commonTitleBar = findViewById(R.id.commonTitleBar);
        tvBankCard = findViewById(R.id.tv_select_rank_card);
        editRankNumber = findViewById(R.id.edit_rank_card_number);
        // Applies the number typeface to the card number field only.
        editRankNumber.setInputTypeFace(TextSpanHelper.getNewNumberFontTypeface());
        editCardUserName = findViewById(R.id.edit_rand_card_name);
        editUserCard = findViewById(R.id.edit_spend_id_card);
        editAuthCode = findViewById(R.id.common_edit_spend_code);
        tvGetAuthCode = findViewById(R.id.get_auth_code_spend_password);
        tvSendPhone = findViewById(R.id.tv_bind_bank_card_phone);
        tvSubmit = findViewById(R.id.tv_center_bind_rank_card);
        // Created here so that bindEvent can attach its select listener to it.
        bankListDialog = new WithdrawalBindBankCardDialog(mContext);
    }

    @Override
    protected void bindEvent() {
        // Created in bindEvent. authCodeTime runs its countdown, and onDestroy removes its pending
        // runnable.
        userLoginUtils = UserLoginUtils.Companion.newInstance();
        commonTitleBar.setListener((v, action, extra) -> {
            // Title bar action 2 closes the screen, the same path that the back key takes.
            if (action == 2) {
                backAction();
            }
        });
        mPresenter.withdrawalAccountBindData.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // On success, the bind event is posted before finish so that listeners can
                // refresh. On failure, the error message is shown and the form stays open for
                // correction.
                if (result.isSuccessed()) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_bind_success));
                    LiveEventBus.get("KEY_WITHDRAW_ACCOUNT_BANK_BIND_SUCCESS", Intent.class)
                            .post(new Intent());
                    if (fromWallet) {
                        // Passes 2 to the account list screen, matching the bank type used in the
                        // bind request and the list query.
                        WithdrawalAccountListActivity.start(mContext,2);
                    }
                    finish();
                } else {
                    showToastMsgShort(result.getErrorMsg());
                }
            }
        });
        mPresenter.bankList.observe(this, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> result) {
                // The isEmpty check means a successful but empty result leaves the old list in
                // place.
                if (result.isSuccessed() && !result.getData().isEmpty()) {
                    bankList.clear();
                    bankList.addAll(result.getData());
                }
                // The dialog is opened only when this result answers a tap. The load started from
                // initData just fills the cache.
                if (isDialogClick) {
                    showBankListDialog();
                    isDialogClick = false;
                }
            }
        });

        findViewById(R.id.rl_select_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no banks loaded yet, the tap starts a fetch and defers the dialog to the
                // observer instead of showing an empty list.
                if (bankList.isEmpty()) {
                    isDialogClick = true;
                    mPresenter.getRankCardList(2);
                } else {
                    showBankListDialog();
                }
            }
        });

        bankListDialog.addSelectListener(new WithdrawalBindBankCardDialog.onSelectListener() {
            @Override
            public void onSure(String strCard) {
                // The chosen name goes into tvBankCard, which the submit check requires to be
                // non-empty and which supplies the bank name in the request.
                tvBankCard.setText(strCard);
            }

            @Override
            public void onCancel() {

            }
        });

        // Each of the four text watchers re-runs enableSubmit on every change, so the submit
        // button is enabled only while all four fields hold text.
        editRankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editCardUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editUserCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.tv_center_bind_rank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in form order and stop at the first failure with its own toast:
                // bank chosen, valid card number, valid name, valid ID number, and a code of
                // exactly 6 chars.
                if (TextUtils.isEmpty(tvBankCard.getText())) {
                    showToastMsgShort(AppUtils.getString(R.string.user_please_bank_card));
                    return;
                }
                if (!BankCardUtil.checkBankCard(editRankNumber.getText())) {
                    showToastMsgShort(AppUtils.getString(R.string.user_please_input_bank_card));
                    return;
                }
                if (!RegexUtils.verifyName(editCardUserName.getText())) {
                    showToastMsgShort(AppUtils.getString(R.string.user_please_input_name));
                    return;
                }
                if (!RegexUtils.isIDCard(editUserCard.getText())) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_please_input_id_num));
                    return;
                }
                if (editAuthCode.getText().length() != 6) {
                    showToastMsgShort(AppUtils.getString(R.string.user_verify_code_error));
                    return;
                }
                WithdrawalAccountReqBody reqBody = new WithdrawalAccountReqBody();
                // Bank type is sent as the string "2", the same value passed numerically to
                // getRankCardList.
                reqBody.setBankType("2");
                reqBody.setAccount(editRankNumber.getText());
                reqBody.setBankName(tvBankCard.getText().toString());
                reqBody.setName(editCardUserName.getText());
                reqBody.setIdCard(editUserCard.getText());
                reqBody.setCode(editAuthCode.getText().toString());
                mPresenter.bindRequest(reqBody);
            }
        });

        tvGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeAction();
            }
        });
        // Both branches hide the loading dialog that was shown before sendAuthCode. Only a
        // successful send starts the countdown, and an empty error falls back to a generic
        // connection message.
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
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : errMsg);
            }
        });

    }

    /**
     * Checks network, then the stored phone number, then the area code, stopping with a toast at
     * the first one missing. It then runs the Gee4Utils check, or sends the code directly if that
     * helper is absent.
     */
    private void getCodeAction() {
        boolean isNetConn = NetWorkUtils.isNetConnected(AppContext.getAppContext());
        if (isNetConn) {
            String phone = LoginManager.getPhoneNum();
            if (TextUtils.isEmpty(phone)) {
                this.showToastMsgShort(AppUtils.getString(R.string.user_not_bind_phone_num));
                return;
            }
            String mAreaCode = LoginManager.getAreaCode();
            if (TextUtils.isEmpty(mAreaCode)) {
                this.showToastMsgShort(AppUtils.getString(R.string.user_phone_num_is_null));
                return;
            }
            if (geeUtils != null) {
                geeUtils.startVerify();
            } else {
                showDialogLoading(AppUtils.getString(R.string.user_sending_verify_code));
                mPresenter.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
            }
        } else {
            this.showToastMsgShort(AppUtils.getString(R.string.user_no_net));
        }
    }

    /**
     * The dialog is shown first and receives the list afterwards, so the list it gets is the
     * current content of bankList.
     */
    private void showBankListDialog() {
        bankListDialog.show();
        bankListDialog.setBankList(bankList);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            fromWallet = intent.getBooleanExtra("fromWallet",false);
        }
        // The hint shows where the code goes, using the masked phone number from
        // StringUtils.getPhoneAsterisk.
        String strPhone = AppUtils.getString(R.string.user_verify_code_will_send_to_u_phone) +
                StringUtils.getPhoneAsterisk(LoginManager.getPhoneNum());
        tvSendPhone.setText(strPhone);
        // Loads the bank list up front so that the first tap on the selector can usually open the
        // dialog at once.
        mPresenter.getRankCardList(2);
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * Checks text presence only; format checks and the bank selection are left to the submit
     * click.
     */
    private void enableSubmit() {
        boolean isEnable = !(TextUtils.isEmpty(editAuthCode.getText()) ||
                TextUtils.isEmpty(editUserCard.getText()) ||
                TextUtils.isEmpty(editCardUserName.getText()) ||
                TextUtils.isEmpty(editRankNumber.getText()));
        tvSubmit.setEnabled(isEnable);
    }

    /**
     * Passes the get-code button to the countdown. It is called only after a successful code send.
     */
    public void authCodeTime() {
        userLoginUtils.start(tvGetAuthCode, null, getResources(), false);
    }

    @Override
    public void onBackPressed() {
        // backAction already calls finish, and super then handles the back press as usual.
        backAction();
        super.onBackPressed();
    }

    private void backAction() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the verification helper and removes the countdown runnable so that neither
        // keeps working after the screen is gone.
        super.onDestroy();
        if (geeUtils!=null){
            geeUtils.destroy();
        }
        if (userLoginUtils!=null){
            userLoginUtils.removeRunable();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards the configuration change so that the verification helper can adjust to it.
        super.onConfigurationChanged(newConfig);
        if (geeUtils!=null){
            geeUtils.onConfigurationChanged(newConfig);
        }
    }
}
