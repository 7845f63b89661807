/*
 * Shows one two-sided live-match wager card, chosen from the room's bet list by its type, and lets
 * a logged-in user stake on either side. initData asks LiveBetVM for the list, and the
 * betInfoListResult observer keeps the first entry whose type equals betType in mBetInfo, then
 * runs setData, updateData and updateStatus in that order. Pushed KEY_MAIN_BET_INFO updates for
 * the same id copy only counts, odds and totals into mBetInfo and redraw the numbers.
 * KEY_MAIN_BET_STATUS_CHANGE refetches the whole list, so status changes arrive only by that path.
 * A stake sent from LiveBetDialog goes through commitBet, and its result re-enables the button,
 * closes the dialog, refetches the list and stores the new balance.
 */
package com.galvarel.app.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.BetBalance;
import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.baselib.utils.utils.MainStrUtil;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.LiveBetVM;
import com.galvarel.app.live.manager.LiveBetManager;
import com.galvarel.app.live.ui.dialog.LiveBetDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.List;

public class BetWinRateFragment extends BaseRefreshFragment {

    private ImageView leftLogoIv;
    private TextView leftTeamNameTv;
    private ImageView rightLogoIv;
    private TextView rightTeamNameTv;
    private TextView leftNumTv;
    private TextView rightNumTv;
    private TextView totalPersonTv;
    private TextView totalCoinTv;
    private TextView leftRateTv;
    private TextView rightRateTv;
    private ImageView leftResultIv;
    private ImageView rightResultIv;
    private TextView centerResultTv;
    private TextView leftConfirmTitleTv;
    private TextView rightConfirmTitleTv;
    private ConstraintLayout leftConfirmCl;
    private ConstraintLayout rightConfirmCl;

    /**
     * Last dialog opened by showDialog; the commit observer dismisses it when a bet succeeds.
     */
    private LiveBetDialog liveBetDialog;
    private LiveBetVM mPresenter;
    /**
     * Entry from the last list response whose type equals betType. It is null until such an entry
     * arrives, and push events are ignored while it is null. setBetInfoData changes this object in
     * place instead of replacing it.
     */
    private BetInfo mBetInfo;

    private int betType = 1;  // 胜负1 单双2 大小3
    /**
     * roomId and matchId are passed unchanged to every getLiveBetInfoList call. getIntentData
     * overwrites them with whatever the arguments hold, which is null when a key is absent.
     */
    private String roomId = "";
    private String matchId = "";

    /**
     * Submit button handed over by the dialog at commit time. It is disabled while the request
     * runs and re-enabled by the betCommitResult observer on success and failure alike.
     */
    private TextView commitTv;

    /**
     * getIntentData reads these three keys back, so renaming a key means changing both places.
     */
    public static Fragment newInstance(int betType, String roomId, String matchId) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_BET_TYPE", betType);
        bundle.putString("EXTRA_BET_ROOM_ID", roomId);
        bundle.putString("EXTRA_BET_MATCH_ID", matchId);
        Fragment fragment = new BetWinRateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return false;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveBetVM.class);
    }

    @Override
    protected void getIntentData() {
        // Without arguments the field defaults stay: betType 1 and empty room and match ids.
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        this.betType = bundle.getInt("EXTRA_BET_TYPE");
        this.roomId = bundle.getString("EXTRA_BET_ROOM_ID");
        this.matchId = bundle.getString("EXTRA_BET_MATCH_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_live_bet_win_rate;
    }

    @Override
    protected void initView() {
        leftTeamNameTv = findView(R.id.tv_bet_match_left_team_name);
        rightTeamNameTv = findView(R.id.tv_bet_match_right_team_name);
        leftConfirmCl = findView(R.id.cl_bet_match_left_confirm);
        rightConfirmCl = findView(R.id.cl_bet_match_right_confirm);
        leftLogoIv = findView(R.id.iv_bet_match_left_team_icon);
        rightLogoIv = findView(R.id.iv_bet_match_right_team_icon);
        leftNumTv = findView(R.id.tv_bet_match_left_num);
        rightNumTv = findView(R.id.tv_bet_match_right_num);
        totalPersonTv = findView(R.id.tv_bet_match_total_num);
        totalCoinTv = findView(R.id.tv_bet_match_total_coin);
        leftRateTv = findView(R.id.tv_bet_content_left_rate);
        rightRateTv = findView(R.id.tv_bet_content_right_rate);
        leftResultIv = findView(R.id.iv_bet_content_left_result);
        rightResultIv = findView(R.id.iv_bet_content_right_result);
        centerResultTv = findView(R.id.tv_bet_content_center_result);
        leftConfirmTitleTv = findView(R.id.tv_bet_match_left_confirm_title);
        rightConfirmTitleTv = findView(R.id.tv_bet_match_right_confirm_title);
    }

    @Override
    protected void bindEvent() {
        // The left button is stake option 1 and the right button option 2, passed to showDialog as
        // teamType. A logged-out user is routed to the login screen instead, and no dialog opens.
        leftConfirmCl.setOnClickListener(view -> {
            if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation();
                return;
            }
            showDialog(1);
        });
        rightConfirmCl.setOnClickListener(view -> {
            if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation();
                return;
            }
            showDialog(2);
        });

        mPresenter.betCommitResult.observe(this, new Observer<LiveDataResult<BetBalance>>() {
            @Override
            public void onChanged(LiveDataResult<BetBalance> result) {
                // Loading is hidden and the button re-enabled before success is checked, so after
                // a failed bet the dialog stays open and can be used again.
                hideDialogLoading();
                if (null != commitTv) {
                    commitTv.setEnabled(true);
                }
                if (result.isSuccessed()) {
                    ToastUtils.showToast("成功竞猜");
                    if (null != liveBetDialog) {
                        liveBetDialog.dismissAllowingStateLoss();
                    }
                    // Refetching the list redraws totals and status once the bet is accepted.
                    if (null != mPresenter) {
                        mPresenter.getLiveBetInfoList(roomId, matchId);
                    }

                    // 需要更新余额
                    BetBalance balance = result.getData();
                    // getValidBalance is turned into a string and saved back through LoginManager,
                    // so the stored user info carries the new balance.
                    if (null != balance) {
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (null != userInfo) {
                            userInfo.setBalance(String.valueOf(balance.getValidBalance()));
                            LoginManager.setUserInfo(userInfo);
                        }
                    }
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
        mPresenter.betInfoListResult.observe(this, new Observer<LiveDataResult<List<BetInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<BetInfo>> result) {
                // A failed load is ignored and the card keeps what it last showed.
                if (!result.isSuccessed()) {
                    return;
                }

                Logan.w3("betInfoResult", result.getData());
                List<BetInfo> dataList = result.getData();
                if (null == dataList) {
                    return;
                }
                // Only the first entry of the matching type is used. If none matches, nothing is
                // redrawn and mBetInfo keeps its old value.
                for (BetInfo betInfo: dataList) {
                    if (betType != betInfo.getType()) {
                        continue;
                    }
                    mBetInfo = betInfo;
                    setData(mBetInfo);
                    updateData(mBetInfo);
                    updateStatus(mBetInfo);
                    break;
                }

            }
        });

        //投注数据推送-刷新UI
        LiveEventBus.get("KEY_MAIN_BET_INFO", BetInfo.class).observe(this, new Observer<BetInfo>() {
            @Override
            public void onChanged(BetInfo betInfo) {
                // Pushes can carry other bets in the room, so only one whose id equals mBetInfo's
                // is applied. Status is not copied here; it comes only from a list refetch.
                if (betInfo == null || mBetInfo == null) {
                    return;
                }
                if (TextUtils.equals(mBetInfo.getId(), betInfo.getId())) {
                    setBetInfoData(betInfo);
                    updateData(betInfo);
                }
            }
        });

        LiveEventBus.get("KEY_MAIN_BET_STATUS_CHANGE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The pushed Boolean is not read; any status change triggers a full reload.
                if (null != mPresenter) {
                    mPresenter.getLiveBetInfoList(roomId, matchId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getLiveBetInfoList(roomId, matchId);
    }


    /**
     * The null check tests the argument, but logos and names are read from mBetInfo, which the
     * list observer has just set to the same object. Button labels depend only on betType, and any
     * other type leaves the labels from the layout.
     */
    private void setData(BetInfo betInfo) {
        if (null == betInfo) {
            return;
        }

        ImgLoadUtil.loadWrapTeamLogo(getContext(), mBetInfo.getHostLogo(), leftLogoIv);
        leftTeamNameTv.setText(mBetInfo.getHostTeamName());
        ImgLoadUtil.loadWrapTeamLogo(getContext(), mBetInfo.getGuestLogo(), rightLogoIv);
        rightTeamNameTv.setText(mBetInfo.getGuestTeamName());

        switch (betType) {
            case 1:
                leftConfirmTitleTv.setText("主胜");
                rightConfirmTitleTv.setText("客胜");
                break;
            case 2:
                leftConfirmTitleTv.setText("单");
                rightConfirmTitleTv.setText("双");
                break;
            case 3:
                leftConfirmTitleTv.setText("大");
                rightConfirmTitleTv.setText("小");
                break;
            default:
                break;
        }
    }

    private void updateData(BetInfo betInfo) {
        if (null == betInfo) {
            return;
        }
        // Money totals are kept in hundredths and divided by 100 with long division before
        // formatting, so 123456 is passed to getWanStr as 1234. Odds are rounded to two places and
        // put after the coefficient label.
        leftNumTv.setText(MainStrUtil.getWanStr(betInfo.getTotalLeftMoney() / 100L));
        leftRateTv.setText("系数".concat(ArithUtil.round(Float.valueOf(betInfo.getLeftOdds()), 2)));
        rightNumTv.setText(MainStrUtil.getWanStr(betInfo.getTotalRightMoney() / 100L));
        rightRateTv.setText("系数".concat(ArithUtil.round(Float.valueOf(betInfo.getRightOdds()), 2)));

        // setTvWeight gets the raw, undivided totals. The total-stake line below adds both raw
        // totals before dividing, so 5000 plus 2550 shows 75, because the long division drops the
        // remainder.
        LiveBetManager.setTvWeight(leftNumTv, rightNumTv, betInfo.getTotalLeftMoney(), betInfo.getTotalRightMoney());

        //参与人数
        totalPersonTv.setText("参与竞猜".concat(String.valueOf(betInfo.getGameCount())).concat("人"));
        //合计投注
        totalCoinTv.setText(
                "合计".concat(String.valueOf(
                        (betInfo.getTotalLeftMoney()
                                + betInfo.getTotalRightMoney()) / 100L
                )).concat("球钻"));
    }

    /**
     * Status 0 is the only case that enables both buttons. Status 2 shows icon_sheng on the left
     * and icon_bai on the right, greys the right background and selects rightNumTv, and 3 mirrors
     * this. Statuses 4 and 5 hide the odds, and every other value shows the stop-betting label.
     * Each branch sets visibility, background, enabled and selected state on the same views, so
     * nothing carries over from an earlier status.
     */
    private void updateStatus(BetInfo betInfo) {
        if (null == betInfo) {
            return;
        }
        int status = betInfo.getStatus();
        switch (status) {
            case 0:
                leftRateTv.setVisibility(View.VISIBLE);
                rightRateTv.setVisibility(View.VISIBLE);
                leftResultIv.setVisibility(View.INVISIBLE);
                rightResultIv.setVisibility(View.INVISIBLE);
                centerResultTv.setText("进行中");
                leftConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_left);
                rightConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_right);
                leftConfirmCl.setEnabled(true);
                rightConfirmCl.setEnabled(true);
                leftNumTv.setSelected(false);
                rightNumTv.setSelected(false);
                break;
            case 2:
                leftRateTv.setVisibility(View.VISIBLE);
                rightRateTv.setVisibility(View.VISIBLE);
                leftResultIv.setVisibility(View.VISIBLE);
                leftResultIv.setImageResource(R.drawable.icon_sheng);
                leftConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_left);
                rightResultIv.setVisibility(View.VISIBLE);
                rightResultIv.setImageResource(R.drawable.icon_bai);
                rightConfirmCl.setBackgroundResource(R.drawable.main_corner_gray_a3a2a3);
                centerResultTv.setText("已结算");
                leftConfirmCl.setEnabled(false);
                rightConfirmCl.setEnabled(false);
                leftNumTv.setSelected(false);
                rightNumTv.setSelected(true);
                break;
            case 3:
                leftRateTv.setVisibility(View.VISIBLE);
                rightRateTv.setVisibility(View.VISIBLE);
                leftResultIv.setVisibility(View.VISIBLE);
                leftResultIv.setImageResource(R.drawable.icon_bai);
                leftConfirmCl.setBackgroundResource(R.drawable.main_corner_gray_a3a2a3);
                rightResultIv.setVisibility(View.VISIBLE);
                rightResultIv.setImageResource(R.drawable.icon_sheng);
                rightConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_right);
                centerResultTv.setText("已结算");
                leftConfirmCl.setEnabled(false);
                rightConfirmCl.setEnabled(false);
                leftNumTv.setSelected(true);
                rightNumTv.setSelected(false);
                break;
            case 4:
                leftRateTv.setVisibility(View.GONE);
                rightRateTv.setVisibility(View.GONE);
                leftResultIv.setVisibility(View.INVISIBLE);
                rightResultIv.setVisibility(View.INVISIBLE);
                centerResultTv.setText("流局");
                leftConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_left);
                rightConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_right);
                leftConfirmCl.setEnabled(false);
                rightConfirmCl.setEnabled(false);
                leftNumTv.setSelected(false);
                rightNumTv.setSelected(false);
                break;
            case 5:
                leftRateTv.setVisibility(View.GONE);
                rightRateTv.setVisibility(View.GONE);
                leftResultIv.setVisibility(View.INVISIBLE);
                rightResultIv.setVisibility(View.INVISIBLE);
                centerResultTv.setText("已取消");
                leftConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_left);
                rightConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_right);
                leftConfirmCl.setEnabled(false);
                rightConfirmCl.setEnabled(false);
                leftNumTv.setSelected(false);
                rightNumTv.setSelected(false);
                break;

            default:
                leftRateTv.setVisibility(View.VISIBLE);
                rightRateTv.setVisibility(View.VISIBLE);
                leftResultIv.setVisibility(View.INVISIBLE);
                rightResultIv.setVisibility(View.INVISIBLE);
                centerResultTv.setText("停止竞猜");
                leftConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_left);
                rightConfirmCl.setBackgroundResource(R.drawable.main_press_bet_match_right);
                leftConfirmCl.setEnabled(false);
                rightConfirmCl.setEnabled(false);
                leftNumTv.setSelected(false);
                rightNumTv.setSelected(false);
                break;
        }
    }

    /**
     * teamType is the side picked, 1 for left and 2 for right. A new dialog replaces liveBetDialog
     * each time, so the commit observer dismisses only the latest one.
     */
    private void showDialog(int teamType) {
        liveBetDialog = new LiveBetDialog()
                .setBetInfo(mPresenter, mBetInfo, teamType)
                .setOnCommitBetListener((inputNum, type, textView) -> {
                    showDialogLoading();
                    if (null != mPresenter) {
                        commitTv = textView;
                        if (null != textView) {
                            textView.setEnabled(false);
                        }
                        // The stake is multiplied by 100 into the same hundredths unit the totals
                        // use, so an input of 50 is sent as 5000. The dialog's button is saved in
                        // commitTv before sending, so the result observer can re-enable it.
                        mPresenter.commitBet(mBetInfo.getId(), inputNum * 100, type);
                    }
                });
        liveBetDialog.showDialog(getChildFragmentManager());
    }

    //只刷新人数、系数和金额
    private void setBetInfoData(BetInfo betInfo) {
        if (betInfo == null) {
            return;
        }
        // Fields not copied here, such as id and status, keep their values from the last list
        // load.
        mBetInfo.setGameCount(betInfo.getGameCount());
        mBetInfo.setLeftOdds(betInfo.getLeftOdds());
        mBetInfo.setRightOdds(betInfo.getRightOdds());
        mBetInfo.setTotalLeftMoney(betInfo.getTotalLeftMoney());
        mBetInfo.setTotalRightMoney(betInfo.getTotalRightMoney());
    }
}
