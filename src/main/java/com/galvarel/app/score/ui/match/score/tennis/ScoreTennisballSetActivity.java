/*
 * Shows and edits the tennis score settings, each stored in SpUtil under a key ending in _tenis.
 * initView reads the stored values into the check boxes and labels. bindEvent then attaches one
 * shared change listener, so user toggles go through setSelect. setSelect saves the value, mirrors
 * it into Constants.ScoreTennisballSet, shows a toast and posts a MatchSettingEvent on the
 * key_setting_event_tennisball channel. Language and reminder choices are made in dialogs, and
 * this screen refreshes their labels when an event with the matching key arrives on that same
 * channel. onResume and onDestroy set a flag in Constants that tells whether the settings page is
 * open.
 */
package com.galvarel.app.score.ui.match.score.tennis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ScoreSettingHelper;
import com.galvarel.app.match.ui.activity.ScoreFootballTipsActivity;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.ui.match.score.vm.SettingVm;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketballSetMatchRemainDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreTennisBallSetLanguageDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ScoreTennisballSetActivity extends SystemBarActivity {
    private CheckBox notificationPushSwitch, tvMatchSortSwitch;
    private TextView tvLanguage;
    private TextView tv_event_push_count;
    /**
     * Created once in initView with 5, the same number setSelect sends in each MatchSettingEvent;
     * when it is dismissed, the push counter label is refreshed.
     */
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    private CheckBox cb_goal_voice_tennis;
    private CheckBox cb_goal_vibration_tennis;
    private CheckBox cb_pan_score_tennis;
    private LinearLayout ll_scope_container;

    private SettingVm settingVm;
    private TextView tv_match_remain_tennis;

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tennisball_score_set_new;
    }

    @Override
    protected void initView() {
        final View statusbar_new = findViewById(R.id.statusbar_new);
        notificationPushSwitch = (CheckBox) F(R.id.notificationPushSwitch);
        F(R.id.iv_shore_web).setVisibility(View.GONE);
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 5);


        // Sizes the placeholder view to the status bar height so the title bar sits below the
        // system status bar.
        statusbar_new.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusbar_new.setVisibility(View.VISIBLE);

        TextView tv_title_bar_title = ((TextView) F(R.id.titlebar_title));
        tv_title_bar_title.setText("网球比分设置");

        tvMatchSortSwitch = (CheckBox) F(R.id.tv_match_sort);
        // Check states are restored here, before bindEvent attaches the listeners, so restoring
        // them does not run setSelect and does not save, toast or post an event.
        tvMatchSortSwitch.setChecked(SpUtil.getBoolean("t_matchSort_tenis", false));
        tv_event_push_count = (TextView) F(R.id.tv_event_push_count);
        tvLanguage = (TextView) F(R.id.tv_language);
        tvLanguage.setText(getLanguageName(SpUtil.getInt("t_language_tenis", 1)));
        notificationPushSwitch.setChecked(SpUtil.getBoolean("t_attMatchPush_tenis", true));

        tv_match_remain_tennis = (TextView) F(R.id.tv_match_remain_tennis);
        // The stored reminder type picks the label through getMatchRemainName; with nothing stored
        // it reads as 0.
        int matchRemainType = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis", 0);
        tv_match_remain_tennis.setText(getMatchRemainName(matchRemainType)
        );
        cb_goal_voice_tennis = (CheckBox) F(R.id.cb_goal_voice_tennis);
        cb_goal_voice_tennis.setChecked(SpUtil.getBoolean("t_scoreVoice_tenis", true));
        cb_goal_vibration_tennis = (CheckBox) F(R.id.cb_goal_vibration_tennis);
        cb_goal_vibration_tennis.setChecked(SpUtil.getBoolean("t_scoreVibration_tenis", false));
        cb_pan_score_tennis = (CheckBox) F(R.id.cb_pan_score_tennis);
        cb_pan_score_tennis.setChecked(SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_tenis", true));
        ll_scope_container = (LinearLayout) F(R.id.ll_scope_container);
        // Type 2 hides the scope options: a stored 2 shows the label for 2 and sets the container
        // GONE, while 0 or 1 leaves it VISIBLE.
        ll_scope_container.setVisibility(matchRemainType == 2 ? View.GONE : View.VISIBLE);

    }


    @Override
    protected void bindEvent() {
        // One listener serves all five check boxes, and setSelect tells them apart by view id.
        CompoundButton.OnCheckedChangeListener mlistener = this::setSelect;
        notificationPushSwitch.setOnCheckedChangeListener(mlistener);
        tvMatchSortSwitch.setOnCheckedChangeListener(mlistener);

        cb_goal_voice_tennis.setOnCheckedChangeListener(mlistener);

        cb_goal_vibration_tennis.setOnCheckedChangeListener(mlistener);

        cb_pan_score_tennis.setOnCheckedChangeListener(mlistener);

        bindClick(F(R.id.titlebar_back));

        bindClick(R.id.ll_Language_switch);

        bindClick(F(R.id.ll_match_push));

        bindClick(F(R.id.tipsOutApp));
        bindClick(F(R.id.ll_match_remain_tennis));

        // Observed with this activity as lifecycle owner, so the observer goes away with it. The
        // event carries only a key, so the handler rereads the stored value for that key from
        // SpUtil instead of taking a value from the event.
        LiveEventBus.get("key_setting_event_tennisball", MatchSettingEvent.class)
                .observe(this, new Observer<MatchSettingEvent>() {
                    @Override
                    public void onChanged(MatchSettingEvent matchSettingEvent) {
                        if (matchSettingEvent != null) {
                            String settingKey = matchSettingEvent.getKeyType();
                            if ("t_language_tenis".equals(settingKey)) {
                                tvLanguage.setText(getLanguageName(SpUtil.getInt("t_language_tenis", 1)));
                            } else if ("TENNIS_MATCH_REMIND_TYPE_tenis".equals(settingKey)) {
                                tv_match_remain_tennis.setText(
                                        getMatchRemainName(SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis")));
                                ll_scope_container.setVisibility(
                                        SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis") == 2 ?
                                                View.GONE : View.VISIBLE);
                            }
                        }

                    }
                });
        // The counter shows the locally counted tennis push total over a fixed 3, refreshed each
        // time the push dialog closes.
        pushDialog.setOnDismissListener(dialog ->
                tv_event_push_count.setText(ScoreSettingHelper.getLocalTennisBallCount() + "/3"));
        findView(R.id.tipsInApp)
                .setOnClickListener(v ->
                        startActivity(new Intent(getContext(), ScoreFootballTipsActivity.class)
                                .putExtra("type", 1)));

        VibratorManager.INSTANCE.addVibratorView(
                tvMatchSortSwitch,
                cb_goal_voice_tennis,
                cb_goal_vibration_tennis,
                cb_pan_score_tennis,
                notificationPushSwitch
        );
    }

    /**
     * Maps the changed check box to its SpUtil key. Four of the five boxes also update the
     * matching flag in Constants.ScoreTennisballSet, while the pan score box is only saved and
     * announced.
     */
    private void setSelect(CompoundButton buttonView, boolean isChecked) {
        // An empty key means the view id matched no branch, and the check below then skips the
        // toast, the save and the post.
        String settingKey = "";
        if (buttonView.getId() == R.id.notificationPushSwitch) {
            Constants.ScoreTennisballSet.Companion_2.setMatch_notification_push(isChecked);
            settingKey = "t_attMatchPush_tenis";
        } else if (buttonView.getId() == R.id.tv_match_sort) {
            Constants.ScoreTennisballSet.Companion_2.setMatch_sort(isChecked);
            settingKey = "t_matchSort_tenis";
        } else if (buttonView.getId() == R.id.cb_goal_voice_tennis) {
            Constants.ScoreTennisballSet.Companion_2.setScore_voice(isChecked);
            settingKey = "t_scoreVoice_tenis";
        } else if (buttonView.getId() == R.id.cb_goal_vibration_tennis) {
            Constants.ScoreTennisballSet.Companion_2.setScore_vibration(isChecked);
            settingKey = "t_scoreVibration_tenis";
        } else if (buttonView.getId() == R.id.cb_pan_score_tennis) {
            settingKey = "TENNIS_MATCH_PAN_SCORE_tenis";
        }

        // The save comes before the post, so any observer that rereads SpUtil on this event sees
        // the new value; the event is tagged 5.
        if (!TextUtils.isEmpty(settingKey)) {
            ToastUtils.showToast(R.string.setting_success);

            SpUtil.put(settingKey, isChecked);
            LiveEventBus.get("key_setting_event_tennisball")
                    .post(new MatchSettingEvent(settingKey, 5));
        }

    }


    @Override
    protected void initData() {
        // Same counter text as the dismiss listener in bindEvent, shown once at start.
        tv_event_push_count.setText(ScoreSettingHelper.getLocalTennisBallCount() + "/3");
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        } else if (v.getId() == R.id.ll_Language_switch) {

            ScoreTennisBallSetLanguageDialog languageDialog = new ScoreTennisBallSetLanguageDialog(this);
            languageDialog.show();
        } else if (v.getId() == R.id.ll_match_push) {
            pushDialog.show();
        } else if (v.getId() == R.id.tipsOutApp) {
            startActivity(new Intent(this, ScoreFootballTipsActivity.class).putExtra("type", 2));
        } else if (v.getId() == R.id.ll_match_remain_tennis) {
            ScoreBasketballSetMatchRemainDialog dialog = new ScoreBasketballSetMatchRemainDialog(this, 2);
            dialog.show();
        }
    }

    /**
     * Maps the stored language type to its display name. 1, 2 and 3 have their own labels, and any
     * other value, such as 0 or 4, falls back to the label for 1.
     */
    public String getLanguageName(int languageTypeVal) {
        String languageNameval = "中文简体";
        switch (languageTypeVal) {
            case 1:
                languageNameval = "中文简体";
                break;
            case 2:
                languageNameval = "中文繁体";
                break;
            case 3:
                languageNameval = "English";
                break;
        }
        return languageNameval;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume and cleared only in onDestroy, so the flag stays true while the page
        // is paused or stopped.
        Constants.ScoreTennisballSet.Companion_2.setAtSetPage(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.ScoreTennisballSet.Companion_2.setAtSetPage(false);
    }

    /**
     * 获取比赛提醒名称
     */
    public String getMatchRemainName(int tennisMatchRemainType) {
        // The initial value equals the case 1 label, so an unknown type such as 3 or -1 shows the
        // same label as 1.
        String tennisMatchRemainName = "仅收藏";
        switch (tennisMatchRemainType) {
            case 0:
                tennisMatchRemainName = "全部比赛";
                break;
            case 1:
                tennisMatchRemainName = "仅收藏";
                break;
            case 2:
                tennisMatchRemainName = "关闭";
                break;
        }
        return tennisMatchRemainName;
    }

}
