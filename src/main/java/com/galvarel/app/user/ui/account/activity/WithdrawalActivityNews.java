/*
 * Shows the user's withdrawable amount and sends them to one of three withdrawal paths: consumer
 * purse, bank card or Alipay. initData sets a countdown of three and asks the view model for
 * Alipay accounts, bank accounts, balance and identity. The purse, Alipay and bank observers each
 * pass through showPurseData, which decrements the countdown. Only when it reaches zero does the
 * page leave loading and show the balance, an error or an empty state. The bound flags decide
 * whether a bank or Alipay row opens the account list or a bind screen, and event-bus messages
 * refresh the amount or re-query an account list after a bind.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.PurseData;
import com.galvarel.app.user.data.WithdrawalData;
import com.galvarel.app.user.ui.account.activity.vm.WithdrawalVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 提现页面
 */
@Route(path = "/USER/WithdrawalActivityNews")
public class WithdrawalActivityNews extends SystemBarActivity {
    private CommonTitleBar titleBar;
    private TextView tvHint;
    private TextView tvMoney;
    private WithdrawalVM mPresenter;
    private PlaceholderView placeholder;
    /**
     * Pending responses that showPurseData waits for (purse, Alipay, bank); set to 3 by initData
     * and decremented once per response, so the page settles only on the third.
     */
    private int count = 0;
    /**
     * Latest purse response from the view model, read by showPurseData once the countdown hits
     * zero.
     */
    private LiveDataResult<PurseData> purseDataResult = new LiveDataResult<>();
    private boolean hasAliPay = false;//是否已绑定了支付宝账号
    private boolean hasBank = false;//是否已绑定了银行卡

    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, WithdrawalActivityNews.class);
        activity.startActivity(intent);
    }

    /**
     * Same as the plain variant but adds the given Intent flags; any exception from starting the
     * activity is printed and swallowed.
     */
    public static void goActivity(Activity activity, int flag) {
        try {
            Intent intent = new Intent(activity, WithdrawalActivityNews.class);
            intent.addFlags(flag);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(WithdrawalVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_withdraw_layout_news;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        tvHint = findViewById(R.id.tv_withdrawal_hint);
        tvMoney = findViewById(R.id.ticket_count);

        LinearLayout llItemLayout1 = findViewById(R.id.ll_bank_type);
        TextView tvTypeTitle1 = llItemLayout1.findViewById(R.id.tv_withdrawal_type);
        ImageView ivIcon = llItemLayout1.findViewById(R.id.ic_01);
        ivIcon.setBackgroundResource(R.drawable.icon_yhk);
        tvTypeTitle1.setText(AppUtils.getString(R.string.user_bank_card));
        LinearLayout llItemLayout2 = findViewById(R.id.ll_alipay_type);
        TextView tvTypeTitle2 = llItemLayout2.findViewById(R.id.tv_withdrawal_type);
        tvTypeTitle2.setText(AppUtils.getString(R.string.user_alipay));
        ImageView ivIcon1 = llItemLayout2.findViewById(R.id.ic_01);
        ivIcon1.setBackgroundResource(R.drawable.icon_zfb);
        placeholder = findViewById(R.id.placeholder);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void processClick(View v) {
        // nothing
    }

    @Override
    protected void bindEvent() {
        // 刷新金额
        LiveEventBus.get("KEY_REFRESH_WITHDRAWAL_ACTIVITY", WithdrawalData.class).observe(this, new Observer<WithdrawalData>() {
            @Override
            public void onChanged(@Nullable WithdrawalData data) {
                // Replaces the shown balance with the left amount carried by the refresh event,
                // without reloading the page.
                tvMoney.setText(data.getLeftAmount());
            }
        });

        // Consumer purse withdrawal is always reachable, independent of the bank or Alipay bound
        // flags.
        findViewById(R.id.ll_consumer_purse_type).setOnClickListener(v -> WithdrawalConsumerPurseActivity.goActivity(WithdrawalActivityNews.this, 0, ""));


        // hasBank comes from the bank list observer; 2 asks the account list for bank accounts,
        // while the Alipay row passes 1.
        findViewById(R.id.ll_bank_type).setOnClickListener(v -> {
            if (hasBank) {//跳转提现账户管理
                WithdrawalAccountListActivity.start(WithdrawalActivityNews.this, 2);
            } else {//跳转绑定页面
                BindBankCardActivity.goActivity(WithdrawalActivityNews.this, true);
            }
        });
        findViewById(R.id.ll_alipay_type).setOnClickListener(v -> {
            if (hasAliPay) {
                WithdrawalAccountListActivity.start(WithdrawalActivityNews.this, 1);
            } else {
                AliPayBindActivity.start(WithdrawalActivityNews.this, true);
            }
        });

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extraData) {
                // Only title-bar action 2 is handled, closing the page; other actions are ignored.
                if (action == 2) {
                    finish();
                }
            }
        });

        mPresenter.userIdentity.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<Boolean> identityResult) {

                // A true identity picks the first hint label, otherwise the second; this observer
                // does not touch the countdown.
                tvHint.setText(identityResult.getData() ? "可提现球钻数量" : "可提现现金数量");
            }
        });
        mPresenter.purseData.observe(this, new Observer<LiveDataResult<PurseData>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<PurseData> purseDataViewModelResult) {
                purseDataResult = purseDataViewModelResult;
                showPurseData();
            }
        });

        mPresenter.hasAliPayData.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<Boolean> result) {
                // A failed or null answer keeps the previous flag value but still counts toward
                // the countdown below.
                if (result.isSuccessed() && result.getData() != null) {
                    hasAliPay = result.getData();
                }
                showPurseData();
            }
        });

        mPresenter.hasBankData.observe(this, new Observer<LiveDataResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable LiveDataResult<Boolean> result) {
                if (result.isSuccessed() && result.getData() != null) {
                    hasBank = result.getData();
                }
                showPurseData();
            }
        });


        // Retry reruns initData, which resets the countdown to 3 and re-sends all four requests.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Re-queries only the Alipay list after a bind. Its observer updates hasAliPay, but the
        // countdown is already spent, so the decrement does not rebind the page.
        LiveEventBus.get("KEY_WITHDRAW_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                mPresenter.getAliPayList();
            }
        });

        LiveEventBus.get("KEY_WITHDRAW_ACCOUNT_BANK_BIND_SUCCESS", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                mPresenter.getBankList();
            }
        });

    }

    /**
     * Each call consumes one pending response. After initData, the Alipay, bank and purse answers
     * take the count 3 → 2 → 1 → 0 in any order, and only the call that reaches 0 decides the page
     * state.
     */
    private void showPurseData() {
        count--;
        if (count == 0) {
            hidePageLoading();

            // Success with data shows the balance, a failure shows the server's error message, and
            // success with null data shows the empty page.
            if (purseDataResult.isSuccessed() && purseDataResult.getData() != null) {
                bindPurseData(purseDataResult.getData());
            } else if (!purseDataResult.isSuccessed()) {
                showPageError(purseDataResult.getErrorMsg());
            } else {
                showPageEmpty(AppUtils.getString(R.string.user_no_data));
            }
        }
    }

    private void bindPurseData(PurseData data) {
        tvMoney.setText(data.getBalance());
    }

    @Override
    protected void initData() {
        showPageLoading();
        // Counts three responses although four requests follow, because the identity answer only
        // changes the hint text.
        count = 3;
        mPresenter.getAliPayList();
        mPresenter.getBankList();
        mPresenter.getUserMoney();
        mPresenter.getUserIdentity();
    }
}
