/*
 * Betting dialog for one side of a match. setBetInfo supplies the view model, bet info and side.
 * initData fills the team name, pool total and odds for that side and requests the balance, which
 * observeVM stores when it arrives. The stake field drives the rest: the text watcher caps it at
 * the valid balance and shows the payout, the quick buttons add to it or fill it from the balance,
 * and confirm passes a stake of at least 10 to the commit listener. Odds posted on the event bus
 * replace the rate and recompute the payout.
 */
package com.galvarel.app.live.ui.dialog;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.live.data.entity.BetBalance;
import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.utils.utils.MainStrUtil;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.LiveBetVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

public class LiveBetDialog extends BaseDialogFragment {
    private BetInfo mBetInfo;
    private int teamType;
    private TextView teamNameTv; //队名
    private TextView totalCoinTv; //累计下注
    private TextView rateTv; //赔率
    /**
     * Odds of the selected side; the payout is stake times (currentRate + 1), so the rate stays 0
     * until initData or an odds update sets it.
     */
    private float currentRate = 0;
    private TextView rewardTv; //返奖
    private TextView maxTv; //all in 全下
    private TextView halfTv; //半下
    private TextView tenTv; //10
    private TextView hundredTv; //100
    private TextView groundTv; //1000
    private TextView tenGroundTv; //10000
    private TextView balanceTv; //balance
    private TextView confirmTv; //确认下注
    private ImageView closeIv; //close
    private EditText inputEt; //input
    private FrameLayout rootFl; //root
    private LinearLayout containerLl; //container

    private LiveBetVM mPresenter;
    /**
     * Set only from the view model's balance result; until then the stake is not capped and the
     * all-in and half buttons show a toast.
     */
    private BetBalance betBalance;

    private OnCommitBetListener commitBetListener;

    /**
     * Must be called before the dialog shows, because observeVM uses the presenter without a null
     * check. Type 1 selects the host (left) side; any other value selects the guest (right) side.
     */
    public LiveBetDialog setBetInfo(LiveBetVM presenter, BetInfo betInfo, int type) {
        mPresenter = presenter;
        this.mBetInfo = betInfo;
        this.teamType = type;
        return this;
    }

    public LiveBetDialog setOnCommitBetListener(OnCommitBetListener listener) {
        this.commitBetListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_live_bet;
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        setBottom(true);
        teamNameTv = findView(R.id.tv_bet_team_name);
        totalCoinTv = findView(R.id.tv_bet_dialog_total_coin);
        rateTv = findView(R.id.tv_bet_dialog_rate);
        rewardTv = findView(R.id.tv_bet_dialog_reward);
        maxTv = findView(R.id.tv_bet_dialog_max);
        halfTv = findView(R.id.tv_bet_dialog_half);
        tenTv = findView(R.id.tv_bet_dialog_ten);
        hundredTv = findView(R.id.tv_bet_dialog_hundred);
        groundTv = findView(R.id.tv_bet_dialog_ground);
        tenGroundTv = findView(R.id.tv_bet_dialog_ten_ground);
        balanceTv = findView(R.id.tv_bet_dialog_balance);
        confirmTv = findView(R.id.tv_bet_dialog_confirm);
        closeIv = findView(R.id.iv_bet_dialog_close);
        inputEt = findView(R.id.et_bet_dialog_input);
        rootFl = findView(R.id.fl_bet_dialog_root);
        containerLl = findView(R.id.ll_bet_dialog_container);
    }

    @Override
    protected void initData() {
        if (mBetInfo == null) {
            return;
        }
        if (teamType == 1) {
            teamNameTv.setText(mBetInfo.getHostTeamName());
            totalCoinTv.setText(StringUtils.getBlance(String.valueOf(mBetInfo.getTotalLeftMoney())));
            currentRate = mBetInfo.getLeftOdds();
        } else {
            teamNameTv.setText(mBetInfo.getGuestTeamName());
            totalCoinTv.setText(StringUtils.getBlance(String.valueOf(mBetInfo.getTotalRightMoney())));
            currentRate = mBetInfo.getRightOdds();
        }
        // The label is rounded to two decimals, while currentRate keeps the full value for the
        // payout math.
        rateTv.setText(ArithUtil.round(currentRate, 2));
        // Shows the cached user balance at once; it is replaced by the valid balance when the
        // request started below returns.
        if (LoginManager.getUserInfo() != null) {
            balanceTv.setText(StringUtils.getBlance(LoginManager.getUserInfo().getRawBalance()));
        }
        mPresenter.getLiveBetBalance();
    }

    @Override
    protected void setListener() {
        closeIv.setOnClickListener(view -> dismiss());
        rootFl.setOnClickListener(view -> dismiss());
        // The empty listener makes the panel clickable, so taps inside it are consumed and do not
        // reach rootFl, which dismisses the dialog.
        containerLl.setOnClickListener(view -> {

        });
        //输入
        inputEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String inputStr = s.toString();
                if (TextUtils.isEmpty(inputStr)) {
                    rewardTv.setText("0");
                    return;
                }
                // The stake is in whole units and the balance in hundredths. With a valid balance
                // of 2550, typing 30 gives 3000 > 2550, so the field is reset to 25.
                long stake = Long.parseLong(inputStr);
                if (betBalance != null) {
                    if (stake * 100 > betBalance.getValidBalance()) {
                        String capped = String.valueOf((long) (betBalance.getValidBalance() / 100.0));
                        // Replacing the text re-enters this watcher with the capped value, and
                        // that pass computes the payout, so this one returns early.
                        inputEt.setText(capped);
                        inputEt.setSelection(capped.length());
                        return;
                    }
                }
                // The payout includes the stake: 100 at odds 0.85 shows 100 × 1.85 = 185.
                rewardTv.setText(MainStrUtil.format(ArithUtil.mul(stake, currentRate + 1)));
                inputEt.setSelection(inputStr.length());
            }
        });
        // 设置金额
        tenTv.setOnClickListener(view -> setInputEtStr(10));
        hundredTv.setOnClickListener(view -> setInputEtStr(100));
        groundTv.setOnClickListener(view -> setInputEtStr(1000));
        tenGroundTv.setOnClickListener(view -> setInputEtStr(10000));
        //全下
        maxTv.setOnClickListener(view -> {
            if (betBalance == null) {
                ToastUtils.showToast("未获取到余额");
                return;
            }
            // All-in reads the total balance field, while the watcher caps against the valid
            // balance. It converts hundredths to whole units, so a balance of 5000 gives a stake
            // of 50.
            double balance = betBalance.getBalance();
            // Balances under 1000 hundredths, that is under 10 whole units, are rejected before
            // any stake is set.
            if (balance < 1000) {
                ToastUtils.showToast("账户不足10球钻");
                return;
            }
            int amount = (int) (balance / 100);
            inputEt.setText(amount + "");
        });
        //半下
        halfTv.setOnClickListener(view -> {
            if (betBalance == null) {
                ToastUtils.showToast("未获取到余额");
                return;
            }
            double balance = betBalance.getBalance();
            if (balance < 1000) {
                ToastUtils.showToast("账户不足10球钻");
                return;
            }
            // Half divides by 200 instead of 100, so a balance of 5000 gives 25.
            int amount = (int) (balance / 200);
            inputEt.setText(amount + "");
        });
        confirmTv.setOnClickListener(view -> {
            if (mBetInfo == null) {
                return;
            }
            String inputStr = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtils.showToast("需输入大于10的球钻");
                return;
            }
            int inputNum = Integer.parseInt(inputStr);
            if (inputNum < 10) {
                ToastUtils.showToast("需输入大于10的球钻");
                return;
            }
            if (commitBetListener != null) {
                // The dialog does not dismiss itself here; the listener receives the stake, the
                // side type and the confirm view.
                commitBetListener.commitBet(inputNum, teamType, confirmTv);
            }
        });

    }

    @Override
    protected void observeVM() {
        //余额
        mPresenter.betBalanceResult.observe(this, new Observer<LiveDataResult<BetBalance>>() {
            @Override
            public void onChanged(LiveDataResult<BetBalance> result) {
                // A successful result with no data sets the cached balance to null and shows a
                // dash, which also turns the stake cap off.
                if (result.isSuccessed()) {
                    betBalance = result.getData();
                    if (betBalance == null) {
                        balanceTv.setText("-");
                        return;
                    }
                    // The label switches to the valid balance, the same value the stake cap uses.
                    balanceTv.setText(StringUtils.getBlance(String.valueOf(betBalance.getValidBalance())));
                    Logan.w3("betBalanceResult", result.getData());
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });

        // Odds posted under this key replace currentRate for this dialog's side; here the rate is
        // shown without rounding.
        LiveEventBus.get("KEY_MAIN_BET_INFO", BetInfo.class).observe(this, new Observer<BetInfo>() {
            @Override
            public void onChanged(BetInfo betInfo) {
                if (betInfo == null) {
                    return;
                }
                if (teamType == 1) {
                    currentRate = betInfo.getLeftOdds();
                } else {
                    currentRate = betInfo.getRightOdds();
                }
                rateTv.setText(String.valueOf(currentRate));

                // When a stake is already entered, the payout is recalculated at the new odds
                // without going through the cap check.
                String inputStr = inputEt.getText().toString().trim();
                if (TextUtils.isEmpty(inputStr)) {
                    return;
                }
                long stake = Long.parseLong(inputStr);
                rewardTv.setText(MainStrUtil.format(ArithUtil.mul(stake, currentRate + 1)));
            }
        });
    }

    /**
     * Adds amount to the typed stake, or starts from amount when the field is empty. Typing 100
     * and then tapping the 1000 button gives 1100, which the watcher may then cap.
     */
    private void setInputEtStr(int amount) {
        String inputStr = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            inputEt.setText(String.valueOf(amount));
            return;
        }
        int inputNum = Integer.parseInt(inputStr);
        inputEt.setText(String.valueOf(inputNum + amount));
    }

    public interface OnCommitBetListener {
        void commitBet(int num, int teamType, TextView confirmTv);
    }
}
