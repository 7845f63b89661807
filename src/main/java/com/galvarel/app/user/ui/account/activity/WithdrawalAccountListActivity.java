/*
 * Shows the withdrawal accounts of one type, Alipay (1) or bank card (2), chosen by the launching
 * intent. It lets the user open the bind screen for that type, remove an account after confirming,
 * or tap an account to open the withdrawal screen for it. initView reads the type, and initData
 * asks the view model for the list. Two LiveData observers apply the results: one fills the
 * adapter or shows the empty or error page, the other removes the row saved in curPos after a
 * successful unbind. Bind-success events on the LiveEventBus reload the list.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.WithdrawalAccountListAdapter;
import com.galvarel.app.user.data.WithdrawalAccount;
import com.galvarel.app.user.data.WithdrawalAccountReqBody;
import com.galvarel.app.user.ui.account.activity.vm.AliPayAccountListVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class WithdrawalAccountListActivity extends SystemBarActivity {
    /**
     * Intent extra key for the account type; the expected values are BANK_TYPE_ALI_PAY and
     * BANK_TYPE_BANK.
     */
    public static final String BANK_TYPE = "bindType";
    /**
     * 绑定账号类型 1:支付宝、2：银行卡
     */
    public static void start(Context ctx, int accountType) {
        // Any accountType other than 1 is treated as bank card, because initView and bindAction
        // only test for the Alipay value.
        Intent intent = new Intent(ctx, WithdrawalAccountListActivity.class);
        intent.putExtra(BANK_TYPE, accountType);
        ctx.startActivity(intent);
    }

    private CommonTitleBar commonTitleBar;
    private PlaceholderView placeholder;
    private WithdrawalAccountListAdapter accountListAdapter;
    /**
     * View model that serves both account types: the list request, the unbind request and the two
     * LiveData results observed in bindEvent.
     */
    private AliPayAccountListVM mPresenter;
    private Button btnBind;

    @Override
    public void initVM() {
        mPresenter = getViewModel(AliPayAccountListVM.class);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_account_list;
    }

    /**
     * Starts as Alipay and is replaced by the intent extra in initView. The list request and the
     * withdrawal screen both receive it.
     */
    private int bindType = 1;
    /**
     * Adapter position of the row whose unbind button was tapped. It is saved before the dialog
     * opens so the unbind observer knows which row to remove. It stays -1 until the first tap.
     */
    private int curPos = -1;

    @Override
    protected void initView() {
        commonTitleBar = findView(R.id.common_title_bar);
        placeholder = findView(R.id.placeholder);
        btnBind = findView(R.id.btn_bind);
        RecyclerView recyclerView = findView(R.id.recyclerView);

        recyclerView.setAdapter(accountListAdapter = new WithdrawalAccountListAdapter());
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to Alipay rather than keeping a stale value.
            bindType = intent.getIntExtra(BANK_TYPE, BANK_TYPE_ALI_PAY);
        }

        commonTitleBar.setCenterTitle(AppUtils.getString(BANK_TYPE_ALI_PAY == bindType
                ? R.string.user_pay_by_alipay : R.string.user_bank_card));

        btnBind.setText(AppUtils.getString(BANK_TYPE_ALI_PAY == bindType
                ? R.string.user_new_add_alipay : R.string.user_new_add_bankcard));
    }

    @Override
    protected void bindEvent() {
        placeholder.setPageErrorRetryListener(v -> initData());
        commonTitleBar.setListener((v, action, extra) -> {
            // Only title bar action 2 closes the screen; other actions are ignored.
            if (action == 2) {
                finish();
            }
        });

        btnBind.setOnClickListener(v -> {
            bindAction();
        });

        accountListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                int id = view.getId();
                // A position with no item returns early, and an exception thrown inside the
                // handler is printed, not rethrown.
                WithdrawalAccount data = accountListAdapter.getItem(position);
                if (data == null) return;
                if (id == R.id.tv_un_band) {
                    curPos = position;
                    showUnBindDialog(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        accountListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the tapped account's number together with this screen's type.
            WithdrawalConsumerPurseActivity.goActivity(WithdrawalAccountListActivity.this, bindType,
                    accountListAdapter.getData().get(position).getAccount()
            );
        });

        mPresenter.withdrawalAccountData.observe(this, listLiveDataResult -> {
            // The page loading overlay is hidden for every result, null included, before the
            // result is examined.
            hidePageLoading();
            if (listLiveDataResult != null) {
                if (listLiveDataResult.isSuccessed()) {
                    List<WithdrawalAccount> data = listLiveDataResult.getData();
                    // A null or empty list shows the empty page.
                    if (data == null || data.isEmpty()) {
                        showPageEmpty("");
                    } else {
                        accountListAdapter.setNewData(data);
                    }
                } else {
                    // The error page's retry listener, set above, calls initData again.
                    showPageError("");
                }
            }

        });

        mPresenter.withdrawalAccountUnBindData.observe(this, msgLiveDataResult -> {
            hideDialogLoading();
            if (msgLiveDataResult != null) {
                if (msgLiveDataResult.isSuccessed()) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_unbind_success));
                    // Only the saved row is removed locally; the list is not fetched again after
                    // an unbind.
                    accountListAdapter.remove(curPos);
                } else {
                    String errorMsg = msgLiveDataResult.getErrorMsg();
                    ToastUtils.showToast(errorMsg);
                }
            }
        });

        // A success event on either key reloads the list for this screen's type, whichever type
        // was bound. No page loading is shown here, so the current rows stay until the result
        // arrives.
        LiveEventBus.get("KEY_WITHDRAW_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class)
                .observe(this, intent -> {
                    mPresenter.getWithdrawalAccountList(bindType);
                });

        LiveEventBus.get("KEY_WITHDRAW_ACCOUNT_BANK_BIND_SUCCESS", Intent.class)
                .observe(this, intent -> {
                    mPresenter.getWithdrawalAccountList(bindType);
                });
    }

    private void bindAction() {
        if (BANK_TYPE_ALI_PAY == bindType) { //支付宝
            AliPayBindActivity.start(getContext());
        } else {
            BindBankCardActivity.goActivity(this, false);
        }
    }

    public static final int BANK_TYPE_ALI_PAY = 1;
    public static final int BANK_TYPE_BANK = 2;

    /**
     * The dialog has an empty title. Cancel only dismisses it; confirm dismisses it and then sends
     * the unbind request.
     */
    private void showUnBindDialog(WithdrawalAccount account) {
        CommonDialog dialog = new CommonDialog(this, "", AppUtils.getString(R.string.user_are_u_unbind_account));
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                unBind(account);
            }
        });
        dialog.show();
        dialog.setSureText(AppUtils.getString(R.string.user_sure));
    }

    private void unBind(WithdrawalAccount account) {

        // The request body copies the account's identifying fields. The code field is sent as an
        // empty string.
        WithdrawalAccountReqBody unBindBody = new WithdrawalAccountReqBody();
        unBindBody.setAccount(account.getAccount());
        unBindBody.setBankName(account.getBankName());
        unBindBody.setBankType(account.getBankType());
        unBindBody.setCode("");
        unBindBody.setId(account.getId());
        unBindBody.setIdCard(account.getIdCard());
        unBindBody.setName(account.getName());
        // This dialog loading is hidden by the withdrawalAccountUnBindData observer.
        showDialogLoading();
        mPresenter.unBindAccount(unBindBody);
    }

    @Override
    protected void initData() {
        // This page loading is hidden by the withdrawalAccountData observer.
        showPageLoading();
        mPresenter.getWithdrawalAccountList(bindType);
    }

    @Override
    protected void processClick(View v) {

    }
}
