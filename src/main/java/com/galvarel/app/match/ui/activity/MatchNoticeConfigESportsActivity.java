/*
 * A settings screen for esports match notices. It loads stored flags and counts from
 * MatchNoticeManager into checkboxes and "n/total" labels, and writes changes back to it. initView
 * finds the views, builds eight reusable per-game selection dialogs and hides the rows of games
 * that MatchESportConfig turns off. initData and setListener read those fields, so initView must
 * have run first. The layout-style label is also kept current by a LiveEventBus observer, because
 * the dialog that changes that setting reports nothing back here directly.
 */
package com.galvarel.app.match.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.config.match.MatchESportConfig;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.widget.ScoreESportSetPushDialog;
import com.galvarel.app.match.widget.ScoreESportSetTypeSettingDialog;
import com.galvarel.app.match.widget.ScoreEsportPushDialog;
import com.galvarel.app.match.widget.ScoreEsportSetMatchRemainDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class MatchNoticeConfigESportsActivity extends BaseESportsActivity {
    private CommonTitleBar titleBar;

    private TextView tv_match_dota2, tv_match_lol, tv_match_csgo, tv_match_kog, tv_language;

    private RelativeLayout rl_dota2, rl_lol, rl_csgo, rl_kog;

    private TextView tv_notif_scope, tv_dota2_notif, tv_lol_notif, tv_csgo_notif, tv_kog_notif, tv_event_push_count;

    private CheckBox rb_match_mute, rb_match_vibrate, rb_match_push;

    /**
     * The four match-info dialogs are built with the flag false and the four push dialogs with
     * true. All eight are created once in initView and reused on every tap, so each label's
     * dismiss listener is attached only once.
     */
    private ScoreESportSetPushDialog matchDota2Dialog; //比赛配置
    private ScoreESportSetPushDialog matchLoLDialog;
    private ScoreESportSetPushDialog matchCsgoDialog;
    private ScoreESportSetPushDialog matchKogDialog;

    private ScoreESportSetPushDialog pushDota2Dialog; //推送设置
    private ScoreESportSetPushDialog pushLoLDialog;
    private ScoreESportSetPushDialog pushCsgoDialog;
    private ScoreESportSetPushDialog pushKogDialog;

    /**
     * Unlike the per-game dialogs, these two are created anew on each tap and replace the previous
     * instance.
     */
    private ScoreEsportPushDialog pushDialog;
    private ScoreEsportSetMatchRemainDialog matchRemainDialog;//设置赛前通知

    /**
     * A null activity returns without starting anything.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, MatchNoticeConfigESportsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_activity_notice_config;
    }

    @Override
    protected void initView() {
        titleBar = findView(R.id.commtitleBar);

        tv_match_dota2 = findView(R.id.tv_match_dota2);
        tv_match_lol = findView(R.id.tv_match_lol);
        tv_match_csgo = findView(R.id.tv_match_csgo);
        tv_match_kog = findView(R.id.tv_match_kog);
        tv_language = findView(R.id.tv_language);

        rl_dota2 = findView(R.id.rl_dota2);
        rl_lol = findView(R.id.rl_lol);
        rl_csgo = findView(R.id.rl_csgo);
        rl_kog = findView(R.id.rl_kog);

        tv_notif_scope = findView(R.id.tv_notif_scope);
        tv_dota2_notif = findView(R.id.tv_dota2_notif);
        tv_lol_notif = findView(R.id.tv_lol_notif);
        tv_csgo_notif = findView(R.id.tv_csgo_notif);
        tv_kog_notif = findView(R.id.tv_kog_notif);
        tv_event_push_count = findView(R.id.tv_event_push_count);

        rb_match_mute = findView(R.id.rb_match_mute);
        rb_match_vibrate = findView(R.id.rb_match_vibrate);
        rb_match_push = findView(R.id.rb_match_push);

        // Each game gets its code from MatchEnum; false selects the match-info variant, matching
        // getXxxNoticeConfig(false) in initData.
        matchDota2Dialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.DOTA.code, false);
        matchLoLDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.LOL.code, false);
        matchCsgoDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.CS.code, false);
        matchKogDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.KOG.code, false);

        pushDota2Dialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.DOTA.code, true);
        pushLoLDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.LOL.code, true);
        pushCsgoDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.CS.code, true);
        pushKogDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.KOG.code, true);

        // initGameType reads the rl_ fields, so it has to run after they are assigned above.
        initGameType();
    }

    @Override
    protected void initData() {
        // The checkboxes start from the stored values; their click listeners write any change
        // straight back.
        rb_match_mute.setChecked(MatchNoticeManager.getSoundNotice());
        rb_match_vibrate.setChecked(MatchNoticeManager.getVibrateNotice());
        rb_match_push.setChecked(MatchNoticeManager.getPushNotify());

        // Each label is the stored count plus a fixed total written in this method, e.g. 3 Dota 2
        // match-info items shows "3/4". Dota 2 and CS totals are 4 here and 5 for push; LoL and
        // KOG are 6 and 7.
        tv_match_dota2.setText(MatchNoticeManager.getDotaNoticeConfig(false).getMatchInfoNum() + "/4");
        tv_match_lol.setText(MatchNoticeManager.getLolNoticeConfig(false).getMatchInfoNum() + "/6");
        tv_match_csgo.setText(MatchNoticeManager.getCsNoticeConfig(false).getMatchInfoNum() + "/4");
        tv_match_kog.setText(MatchNoticeManager.getKogNoticeConfig(false).getMatchInfoNum() + "/6");

        // These read the push configs (true), the counterparts of the push dialogs built with
        // true.
        tv_dota2_notif.setText(MatchNoticeManager.getDotaNoticeConfig(true).getNotifyNum() + "/5");
        tv_lol_notif.setText(MatchNoticeManager.getLolNoticeConfig(true).getNotifyNum() + "/7");
        tv_csgo_notif.setText(MatchNoticeManager.getCsNoticeConfig(true).getNotifyNum() + "/5");
        tv_kog_notif.setText(MatchNoticeManager.getKogNoticeConfig(true).getNotifyNum() + "/7");

        // The event-push count has a fixed total of 2.
        tv_event_push_count.setText(MatchNoticeManager.getPushNum() + "/2");

        // The stored scope value from the no-argument getMatchNotice() is passed to the overload
        // that returns its display text.
        tv_notif_scope.setText(MatchNoticeManager.getMatchNotice(MatchNoticeManager.getMatchNotice()));
        // true shows 专业竖版 and false 传统横版, the same mapping the observer in observeEvent uses.
        tv_language.setText(MatchNoticeManager.getListTypeSetting() ? "专业竖版" : "传统横版");
    }

    @Override
    protected void setListener() {
        titleBar.setListener((v, action, extra) -> {
            // 2: back button
            if (action == 2) {
                finish();
            }
        });
        // A CheckBox toggles before its click listener runs, so isChecked() here is already the
        // new state that gets saved.
        rb_match_mute.setOnClickListener(v -> MatchNoticeManager.putSetSoundNotice(rb_match_mute.isChecked()));
        rb_match_vibrate.setOnClickListener(v -> MatchNoticeManager.putVibrate(rb_match_vibrate.isChecked()));
        rb_match_push.setOnClickListener(v -> MatchNoticeManager.putPushNotify(rb_match_push.isChecked()));

        // The dismiss listener runs on any close, confirmed or not, and sets the label from
        // whatever the dialog's getCheckedCount returns.
        matchDota2Dialog.setOnDismissListener(dialogInterface -> tv_match_dota2.setText(matchDota2Dialog.getCheckedCount()));
        matchCsgoDialog.setOnDismissListener(dialogInterface -> tv_match_csgo.setText(matchCsgoDialog.getCheckedCount()));
        matchLoLDialog.setOnDismissListener(dialogInterface -> tv_match_lol.setText(matchLoLDialog.getCheckedCount()));
        matchKogDialog.setOnDismissListener(dialogInterface -> tv_match_kog.setText(matchKogDialog.getCheckedCount()));

        pushDota2Dialog.setOnDismissListener(dialogInterface -> tv_dota2_notif.setText(pushDota2Dialog.getCheckedCount()));
        pushLoLDialog.setOnDismissListener(dialogInterface -> tv_lol_notif.setText(pushLoLDialog.getCheckedCount()));
        pushCsgoDialog.setOnDismissListener(dialogInterface -> tv_csgo_notif.setText(pushCsgoDialog.getCheckedCount()));
        pushKogDialog.setOnDismissListener(dialogInterface -> tv_kog_notif.setText(pushKogDialog.getCheckedCount()));

        // No listener is attached to this dialog; tv_language is updated by the observer in
        // observeEvent.
        findViewById(R.id.ll_Language_switch).setOnClickListener(v -> new ScoreESportSetTypeSettingDialog(mContext).show());
        findViewById(R.id.ll_match_dota2).setOnClickListener(v -> matchDota2Dialog.show());
        findViewById(R.id.ll_match_lol).setOnClickListener(v -> matchLoLDialog.show());
        findViewById(R.id.ll_match_csgo).setOnClickListener(v -> matchCsgoDialog.show());
        findViewById(R.id.ll_match_kog).setOnClickListener(v -> matchKogDialog.show());

        findViewById(R.id.ll_dota2_notif).setOnClickListener(v -> pushDota2Dialog.show());
        findViewById(R.id.ll_lol_notif).setOnClickListener(v -> pushLoLDialog.show());
        findViewById(R.id.ll_csgo_notif).setOnClickListener(v -> pushCsgoDialog.show());
        findViewById(R.id.ll_kog_notif).setOnClickListener(v -> pushKogDialog.show());

        findViewById(R.id.ll_notif_scope).setOnClickListener(v -> {
            // The dialog passes the chosen text back through its listener, and that text goes
            // straight into the scope label.
            matchRemainDialog = new ScoreEsportSetMatchRemainDialog(this);
            matchRemainDialog.setListener(text -> tv_notif_scope.setText(text));
            matchRemainDialog.show();

        });

        findViewById(R.id.ll_match_push).setOnClickListener(v -> {
            // The count label is refreshed and the success toast shows on every dismiss, including
            // one without changes.
            pushDialog = new ScoreEsportPushDialog(this);
            pushDialog.setOnDismissListener(dialogInterface -> {
                tv_event_push_count.setText(pushDialog.getCheckedCount());
                ToastUtils.showToast("设置成功");
            });
            pushDialog.show();

        });
        // Both tips rows open the same activity; the extra "type" is 1 for the in-app row and 2
        // for the out-of-app row.
        findViewById(R.id.tipsInApp).setOnClickListener(v -> startActivity(new Intent(mContext, ScoreFootballTipsActivity.class).putExtra("type", 1)));
        findViewById(R.id.tipsOutApp).setOnClickListener(v -> startActivity(new Intent(mContext, ScoreFootballTipsActivity.class).putExtra("type", 2)));
        findViewById(R.id.ll_tips_match_info).setOnClickListener(v -> startActivity(new Intent(mContext, MatchTipsActivity.class)));
        // The three checkboxes are passed to VibratorManager after their own click listeners are
        // set.
        VibratorManager.INSTANCE.addVibratorView(rb_match_mute, rb_match_vibrate, rb_match_push);
    }

    @Override
    protected void observeEvent() {
        // The observer is bound to this activity's lifecycle, so the label is only updated while
        // the screen exists.
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, isCheckVolume -> {
            if (isCheckVolume) {
                tv_language.setText("专业竖版");

            } else {
                tv_language.setText("传统横版");

            }
        });
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    /**
     * For each game turned off, two rows are hidden: its push row (rl_) and its match-info row
     * (rl_match_). The matching dialogs are still built but become unreachable.
     */
    private void initGameType() {
        if (!MatchESportConfig.isShowDOTA2()) {
            rl_dota2.setVisibility(View.GONE);
            findView(R.id.rl_match_dota2).setVisibility(View.GONE);
        }
        if (!MatchESportConfig.isShowLOL()) {
            rl_lol.setVisibility(View.GONE);
            findView(R.id.rl_match_lol).setVisibility(View.GONE);
        }
        if (!MatchESportConfig.isShowCSGO()) {
            rl_csgo.setVisibility(View.GONE);
            findView(R.id.rl_match_csgo).setVisibility(View.GONE);
        }
        if (!MatchESportConfig.isShowKOG()) {
            rl_kog.setVisibility(View.GONE);
            findView(R.id.rl_match_kog).setVisibility(View.GONE);
        }
    }
}
