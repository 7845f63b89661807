/*
 * Shows six football push-notification switches, restores each one's state from stored preferences
 * and saves every change back. initView reads the six flags, checks each switch and counts the
 * checked ones into countSwitch, and bindEvent then attaches one shared listener to all six. On
 * each toggle, setSelect maps the switch id to its preference key, stores the new value, adjusts
 * the count, saves the count as a summary string and posts a settings event on the football
 * channel. Because setChecked fires an attached listener when the state changes, the listeners
 * must be attached only after initView has restored the switches, or restoring would be saved and
 * counted twice.
 */
package com.galvarel.app.score.ui.match.score.football;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ScoreFootballSetPushActivity extends SystemBarActivity {
    // number of enabled push switches, stored as "n/6"
    private int countSwitch = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_football_score_set_push;
    }

    @Override
    protected void initView() {
        TextView tv_title = (TextView) F(R.id.titlebar_title);
        tv_title.setText(getString(R.string.att_push_title));
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        CompoundButton liveupSwitch = (CompoundButton) F(R.id.liveupSwitch);
        // True is passed as the default value, so a switch whose key has never been saved shows as
        // checked and counts toward the total.
        boolean isChecked = SpUtil.getBoolean("f_attPushLiveup", true);
        liveupSwitch.setChecked(isChecked);
        // Adds one for each checked switch; for example, with the red-card and score flags stored
        // as false and the other four as true, the count ends at 4.
        countSwitch = countSwitch + (isChecked ? 1 : 0);
        CompoundButton match_start_switch = (CompoundButton) F(R.id.startMatchSwitch);
        isChecked = SpUtil.getBoolean("f_attPushStart", true);
        match_start_switch.setChecked(isChecked);
        countSwitch = countSwitch + (isChecked ? 1 : 0);

        CompoundButton interval_switch = (CompoundButton) F(R.id.midfeildSwitch);
        isChecked = SpUtil.getBoolean("f_attPushMidfield", true);
        interval_switch.setChecked(isChecked);
        countSwitch = countSwitch + (isChecked ? 1 : 0);

        CompoundButton end_switch = (CompoundButton) F(R.id.finishSwitch);
        isChecked = SpUtil.getBoolean("f_attPushFinish", true);
        end_switch.setChecked(isChecked);
        countSwitch = countSwitch + (isChecked ? 1 : 0);

        CompoundButton score_switch = (CompoundButton) F(R.id.scoreSwitch);
        isChecked = SpUtil.getBoolean("f_attPushScore", true);
        score_switch.setChecked(isChecked);
        countSwitch = countSwitch + (isChecked ? 1 : 0);

        CompoundButton cardSwitch = (CompoundButton) F(R.id.redcardSwitch);
        isChecked = SpUtil.getBoolean("f_attPushRedcard", true);
        cardSwitch.setChecked(isChecked);
        countSwitch = countSwitch + (isChecked ? 1 : 0);
    }

    @Override
    protected void bindEvent() {
        bindClick(F(R.id.titlebar_back));
        // A single listener serves all six switches, and setSelect tells them apart by view id.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked)
                -> setSelect(buttonView, isChecked);
        ((CompoundButton) F(R.id.liveupSwitch)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) F(R.id.startMatchSwitch)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) F(R.id.midfeildSwitch)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) F(R.id.finishSwitch)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) F(R.id.scoreSwitch)).setOnCheckedChangeListener(onCheckedChangeListener);
        ((CompoundButton) F(R.id.redcardSwitch)).setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void initData() {

    }

    private void setSelect(CompoundButton buttonView, boolean isChecked) {
        String val = null;

        int id = buttonView.getId();
        if (id == R.id.liveupSwitch) {
            val = "f_attPushLiveup";
        } else if (id == R.id.startMatchSwitch) {
            val = "f_attPushStart";
        } else if (id == R.id.midfeildSwitch) {
            val = "f_attPushMidfield";
        } else if (id == R.id.finishSwitch) {
            val = "f_attPushFinish";
        } else if (id == R.id.scoreSwitch) {
            val = "f_attPushScore";
        } else if (id == R.id.redcardSwitch) {
            val = "f_attPushRedcard";
        }
        // An id outside the six known switches leaves val null, so nothing is saved, counted or
        // posted.
        if (!TextUtils.isEmpty(val)) {
            SpUtil.put(val, isChecked);
            // Adjusts the count by one per toggle instead of recounting; starting from 4, turning
            // one switch on gives 5 and the stored summary becomes "5/6".
            countSwitch += isChecked ? 1 : -1;
            String numVal = countSwitch + "/6";
            SpUtil.put("f_attPushSwitchNum", numVal);
            // Listeners on the football settings channel are told that the summary value under
            // "f_attPushSwitchNum" changed.
            LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_attPushSwitchNum", 1));
        }
    }

    private void scynCheck(final int type, final boolean isChecked) {

    }

    private void scynResult(final boolean isSuccess, final String res) {

    }

    @Override
    protected void processClick(View view) {
        // Only the back button is bound to clicks here, so it is the only id handled.
        int i = view.getId();
        if (i == R.id.titlebar_back) {
            finish();
        }
    }
}
