/*
 * Shows the payout from a finished bet and lets the user pick one of up to four gifts to send.
 * initData writes the earnings and rake text, drops null gifts, copies at most the first four into
 * giftList and preselects the first. The adapter wraps giftList itself, so refreshing it shows
 * those changes. Confirm posts the selected gift on the event bus under KEY_MAIN_BET_SEND_GIFT and
 * closes the dialog whether or not a gift was posted.
 */
package com.galvarel.app.live.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.live.data.entity.BetResultGiftData;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.BetResultGiftRcvAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveBetResultDialog extends BaseDialogFragment {
    private TextView rewardTv; //恭喜您获得了
    private TextView promptTv; //已扣除平台
    private TextView confirmTv; //按钮
    private RecyclerView containerRcv;
    private ImageView closeIv;
    private BetResultGiftData betResultGiftData;

    private BetResultGiftRcvAdapter rcvAdapter;
    private List<Gift> giftList = new ArrayList<>();
    /**
     * Index into giftList of the selected gift; it starts at 0 to match the first gift that
     * initData preselects.
     */
    private int selectPosition = 0;

    public LiveBetResultDialog setBetResultGiftData(BetResultGiftData betResultGiftData) {
        this.betResultGiftData = betResultGiftData;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_live_bet_result;
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        rewardTv = findView(R.id.tv_bet_result_reward);
        promptTv = findView(R.id.tv_bet_result_prompt);
        confirmTv = findView(R.id.tv_dialog_bet_confirm);
        containerRcv = findView(R.id.rcv_dialog_gift);
        closeIv = findView(R.id.iv_dialog_bet_close);

        initRecyclerView();
    }

    @Override
    protected void initData() {
        if (betResultGiftData == null) {
            return;
        }
        rewardTv.setText("恭喜您获得了" + StringUtils.getBlance(String.valueOf(betResultGiftData.getUserEarnsAllQZ())) + "球钻");
        promptTv.setText("已扣除平台" + betResultGiftData.getSystemRake() + "%佣金");
        List<Gift> list = betResultGiftData.getGiftList();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited; this edits the list held by the bet result data.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null) {
                list.remove(i);
            }
        }
        // Only the first four remaining gifts are kept: five non-null gifts become the first four,
        // while three stay three.
        if (list.size() <= 4) {
            giftList.addAll(list);
        } else {
            for (int i = 0; i < 4; i++) {
                giftList.add(list.get(i));
            }
        }
        if (!giftList.isEmpty()) {
            giftList.get(0).setSelectState(true);
        }
        updateRcv();
    }

    @Override
    protected void setListener() {
        // dismissAllowingStateLoss closes the dialog even after the host's state has been saved,
        // where plain dismiss would throw.
        closeIv.setOnClickListener(view -> dismissAllowingStateLoss());
        confirmTv.setOnClickListener(view -> {
            if (!giftList.isEmpty()) {
                // The bounds check skips the post when the selected index falls outside the list.
                if (selectPosition < giftList.size()) {
                    Gift selectGift = giftList.get(selectPosition);
                    LiveEventBus.get("KEY_MAIN_BET_SEND_GIFT", Gift.class).post(selectGift);
                }
            }
            dismissAllowingStateLoss();
        });
    }

    private void initRecyclerView() {
        rcvAdapter = new BetResultGiftRcvAdapter(giftList);
        containerRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        containerRcv.setAdapter(rcvAdapter);
        rcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears every flag before setting the tapped one, so exactly one gift is marked
            // selected.
            for (Gift gift : giftList) {
                gift.setSelectState(false);
            }
            selectPosition = position;
            giftList.get(position).setSelectState(true);
            updateRcv();
        });
    }

    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }
}
