/*
 * Baseball score settings screen. initView restores each switch and label from SpUtil preferences.
 * Every switch then goes through setSelect, which updates Constants.ScoreBaseballSet where it
 * applies, saves the key, shows a toast and posts the key on the "key_setting_event_baseball"
 * LiveEventBus channel. The activity also observes that channel and re-reads SpUtil to relabel the
 * language, sort and remind rows, including after its own posts. The push dialog refreshes the
 * "n/3" push count when it is dismissed. onResume and onDestroy bracket the screen's lifetime with
 * Constants.ScoreBaseballSet's at-set-page flag.
 */
package com.galvarel.app.score.ui.match.score.baseball;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.galvarel.app.score.ui.match.score.widget.ScoreBaseballSetLanguageDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketballSetMatchRemainDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ScoreBaseballSetActivity extends SystemBarActivity {

    private CheckBox cb_goal_vibration_baseball;
    private CheckBox cb_goal_voice_baseball;
    private CheckBox cb_pan_score_baseball;
    private TextView tvLanguage;
    private CheckBox notificationPushSwitch;
    private SettingVm settingVm;
    private TextView tv_event_push_count;
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    private TextView tv_match_remain_baseball;
    private CheckBox tvMatchSort;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baseball_score_set;
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        // The status bar placeholder is given the real status bar height before it is shown, so
        // the title bar sits below the system bar.
        View view = findViewById(R.id.statusbar_new);
        notificationPushSwitch = F(R.id.notificationPushSwitch);
        F(R.id.iv_shore_web).setVisibility(View.GONE);
        // Built once and reused on every click so the dismiss listener attached in bindEvent stays
        // in effect; the language and remind dialogs are instead created fresh per click.
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 3);
        view.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        view.setVisibility(View.VISIBLE);
        tv_event_push_count = F(R.id.tv_event_push_count);
        ((TextView) F(R.id.titlebar_title)).setText("棒球比分设置");

        tvMatchSort = F(R.id.tv_match_sort);
        // Listeners are attached only in bindEvent, so restoring checked states here saves, toasts
        // and posts nothing, as long as initView runs first.
        tvMatchSort.setChecked(SpUtil.getBoolean("base_t_matchSort_Base", false));

        tv_match_remain_baseball = F(R.id.tv_match_remain_baseball);
        // With no saved value the remind type is 0, which getMatchRemainName shows as "全部比赛".
        int baseballMatchRemind = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
        tv_match_remain_baseball.setText(getMatchRemainName(baseballMatchRemind));

        cb_goal_voice_baseball = F(R.id.cb_goal_voice_baseball);
        cb_goal_voice_baseball.setChecked(SpUtil.getBoolean("base_t_scoreVoice_Base", true));

        cb_goal_vibration_baseball = F(R.id.cb_goal_vibration_baseball);
        cb_goal_vibration_baseball.setChecked(SpUtil.getBoolean("base_t_scoreVibration_Base", false));

        cb_pan_score_baseball = F(R.id.cb_pan_score_baseball);
        // Each restore uses its own default: voice, pan score and push start on, while sort and
        // vibration start off.
        cb_pan_score_baseball.setChecked(SpUtil.getBoolean("TENNIS_MATCH_PAN_SCORE_Base", true));

        tvLanguage = F(R.id.tv_language);
        // The language defaults to 1, shown as "中文简体".
        tvLanguage.setText(getLanguageName(SpUtil.getInt("base_t_language_Base", 1)));

        notificationPushSwitch.setChecked(SpUtil.getBoolean("base_t_attMatchPush_Base", true));
    }

    @Override
    protected void bindEvent() {
        // One listener serves all five switches; setSelect tells them apart by view id.
        CompoundButton.OnCheckedChangeListener checkListener = this::setSelect;
        bindClick(F(R.id.titlebar_back));
        bindClick(R.id.ll_Language_switch);
        bindClick(F(R.id.ll_match_push));
        bindClick(F(R.id.tipsOutApp));
        bindClick(F(R.id.tipsInApp));
        bindClick(F(R.id.ll_match_remain_baseball));

        notificationPushSwitch.setOnCheckedChangeListener(checkListener);
        tvMatchSort.setOnCheckedChangeListener(checkListener);
        cb_goal_voice_baseball.setOnCheckedChangeListener(checkListener);
        cb_goal_vibration_baseball.setOnCheckedChangeListener(checkListener);
        cb_pan_score_baseball.setOnCheckedChangeListener(checkListener);
        // The event carries only the key, and the new value is read back from SpUtil, so a poster
        // must save before posting. Observing with this activity as owner ends delivery once it is
        // destroyed. Keys other than the three below leave the screen unchanged, including the
        // other keys setSelect posts.
        LiveEventBus.get("key_setting_event_baseball", MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
            @Override
            public void onChanged(MatchSettingEvent s) {
                // Events may arrive with a null payload, which is ignored rather than
                // dereferenced.
                if (s == null) {
                    return;
                }
                String keyType = s.getKeyType();
                if ("base_t_language_Base".equals(keyType)) {
                    int language = SpUtil.getInt("base_t_language_Base", 1);
                    tvLanguage.setText(getLanguageName(language));
                } else if ("base_t_matchSort_Base".equals(keyType)) {
                    boolean isMatchSort = SpUtil.getBoolean("base_t_matchSort_Base", false);
                    // Only the label text changes here; the checked state was already set by the
                    // user's toggle that caused the post.
                    tvMatchSort.setText(getMatchSortName(isMatchSort));
                } else if ("BASEBALL_MATCH_REMIND_TYPE_Base".equals(keyType)) {
                    tv_match_remain_baseball.setText(getMatchRemainName(SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base")));
                }
            }
        });
        // Re-reads the saved count each time the push dialog closes, using the same "<count>/3"
        // format as initData.
        pushDialog.setOnDismissListener(dialogInterface -> tv_event_push_count.setText(ScoreSettingHelper.getLocalBaseBallCount() + "/3"));
        // Registers the five switches with VibratorManager.
        VibratorManager.INSTANCE.addVibratorView(tvMatchSort, notificationPushSwitch, cb_goal_voice_baseball, cb_goal_vibration_baseball, cb_pan_score_baseball);
    }

    /**
     * Maps a switch to its preference key. Pan score only saves its key; the other four also
     * update Constants.ScoreBaseballSet. An id not listed leaves attPush empty, so nothing is
     * saved, toasted or posted.
     */
    private void setSelect(CompoundButton checkbox, boolean isChecked) {
        String attPush = "";
        int checkboxId = checkbox.getId();
        if (checkboxId == R.id.notificationPushSwitch) {
            Constants.ScoreBaseballSet.Companion.setMatch_notification_push(isChecked);
            attPush = "base_t_attMatchPush_Base";
        } else if (checkboxId == R.id.tv_match_sort) {
            Constants.ScoreBaseballSet.Companion.setMatch_sort(isChecked);
            attPush = "base_t_matchSort_Base";
        } else if (checkboxId == R.id.cb_goal_voice_baseball) {
            Constants.ScoreBaseballSet.Companion.setScore_voice(isChecked);
            attPush = "base_t_scoreVoice_Base";
        } else if (checkboxId == R.id.cb_goal_vibration_baseball) {
            Constants.ScoreBaseballSet.Companion.setScore_vibration(isChecked);
            attPush = "base_t_scoreVibration_Base";
        } else if (checkboxId == R.id.cb_pan_score_baseball) {
            attPush = "TENNIS_MATCH_PAN_SCORE_Base";
        }

        // Saving happens before posting because the observer in bindEvent reads the new value back
        // from SpUtil rather than from the event. For example, checking tv_match_sort saves true,
        // posts base_t_matchSort_Base, and the observer relabels the switch "按时间".
        if (!TextUtils.isEmpty(attPush)) {
            ToastUtils.showToast(R.string.setting_success);
            SpUtil.put(attPush, isChecked);
            LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent(attPush, 3));
        }

    }

    @Override
    protected void initData() {
        // Fills the push count on open. Afterwards only the push dialog's dismiss updates it.
        tv_event_push_count.setText(ScoreSettingHelper.getLocalBaseBallCount() + "/3");
    }

    @Override
    protected void processClick(final View view) {
        // Back closes the screen. The two tip rows open the same tips activity, told apart by the
        // "type" extra: 1 for in-app and 2 for out-of-app.
        int viewId = view.getId();
        if (viewId == R.id.titlebar_back) {
            finish();
        } else if (view.getId() == R.id.ll_Language_switch) {
            ScoreBaseballSetLanguageDialog languageDialog = new ScoreBaseballSetLanguageDialog(this);
            languageDialog.show();
        } else if (view.getId() == R.id.ll_match_push) {
            pushDialog.show();
        } else if (view.getId() == R.id.tipsInApp) {
            startActivity(new Intent(this, ScoreFootballTipsActivity.class).putExtra("type", 1));
        } else if (view.getId() == R.id.tipsOutApp) {
            startActivity(new Intent(this, ScoreFootballTipsActivity.class).putExtra("type", 2));
        } else if (view.getId() == R.id.ll_match_remain_baseball) {
            ScoreBasketballSetMatchRemainDialog dialog = new ScoreBasketballSetMatchRemainDialog(this, 3);
            dialog.show();
        }
    }

    /**
     * Maps a stored language code to its label. Codes 1, 2 and 3 have labels; any other code keeps
     * the initializer's "中文简体", so 0 or 5 reads the same as 1.
     */
    public String getLanguageName(int language) {
        String s = "中文简体";
        switch (language) {
            case 1:
                s = "中文简体";
                break;
            case 2:
                s = "中文繁体";
                break;
            case 3:
                s = "English";
                break;
            default:
                break;
        }

        return s;
    }

    /**
     * The sort switch's text: true reads "按时间" and false reads "按联赛".
     */
    public String getMatchSortName(boolean matchSort) {
        if (matchSort) {
            return "按时间";
        } else {
            return "按联赛";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the flag is true again after returning from the tips activity or
        // a dialog.
        Constants.ScoreBaseballSet.Companion.setAtSetPage(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only on destroy, not on pause, so the flag stays true while this screen is
        // covered by another activity.
        Constants.ScoreBaseballSet.Companion.setAtSetPage(false);
    }

    /**
     * Maps a remind type to its label: 0 "全部比赛", 1 "仅收藏", 2 "关闭". Any other value keeps the
     * initializer's "仅收藏", so -1 reads the same as 1, unlike the restore default of 0.
     */
    public String getMatchRemainName(int remainType) {
        String s = "仅收藏";
        switch (remainType) {
            case 0:
                s = "全部比赛";
                break;
            case 1:
                s = "仅收藏";
                break;
            case 2:
                s = "关闭";
                break;
            default:
                break;
        }

        return s;
    }
}
