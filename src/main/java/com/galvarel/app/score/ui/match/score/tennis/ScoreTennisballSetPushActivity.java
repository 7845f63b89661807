/*
 * Lets the user switch three tennis push types on or off, each saved in SpUtil. initView restores
 * the three switches and counts how many are on. bindEvent then attaches setSelect. setSelect
 * saves each change, moves that count up or down by one, stores it as text such as "2/3", and
 * posts an event with that key on key_setting_event_tennisball.
 */
package com.galvarel.app.score.ui.match.score.tennis;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ScoreTennisballSetPushActivity extends SystemBarActivity {

    /**
     * Number of the three push switches that are on, from 0 to 3. It is right only if initView
     * counts the stored values before any toggle runs setSelect.
     */
    private int countSwitch = 0;

    @Override
    public void onResume() {
        super.onResume();
        // From API 23 the status bar can draw dark icons, so a white bar is used there; older
        // versions get colorPrimaryDark instead.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).
                    statusBarColor(R.color.white).
                    navigationBarColor(R.color.white).
                    init();
        } else {
            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).
                    statusBarColor(R.color.colorPrimaryDark).
                    navigationBarColor(R.color.white).init();
        }
    }

    private void setSelect(CompoundButton buttonView, boolean isChecked) {
        String settingKey = null;
        if (buttonView.getId() == R.id.startMatchSwitch) {
            settingKey = "t_attPushStarting_tenis";
        } else if (buttonView.getId() == R.id.midfeildSwitch) {
            settingKey = "t_attPushPeriod_tenis";
        } else if (buttonView.getId() == R.id.finishSwitch) {
            settingKey = "t_attPushFinish_tenis";
        }
        if (!TextUtils.isEmpty(settingKey)) {
            SpUtil.put(settingKey, isChecked);
            // Each toggle flips one switch, so the count moves by one: with all three on, turning
            // one off gives 2 and stores "2/3".
            countSwitch += (isChecked ? 1 : -1);
            SpUtil.put("t_attPushSwitchNum_tenis", countSwitch + "/3");
            // The event names only the count key and is tagged 5, as in the settings screen.
            LiveEventBus.get("key_setting_event_tennisball")
                    .post(new MatchSettingEvent("t_attPushSwitchNum_tenis"
                            , 5));
        }
    }

    private void scynCheck(int num, boolean isChecked) {
    }

    private void scynResult(boolean isSuccess, String message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tennisball_score_set_push;
    }

    @Override
    protected void initView() {
        ((TextView) F(R.id.titlebar_title)).setText(getString(R.string.att_push_title));
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        // Each assignment inside setChecked both sets the switch and keeps the value it read for
        // counting. Every switch defaults to on, so with nothing stored the count ends at 3.
        boolean isChecked;
        ((CompoundButton) F(R.id.startMatchSwitch)).setChecked(isChecked = SpUtil.getBoolean("t_attPushStarting_tenis", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.midfeildSwitch)).setChecked(isChecked = SpUtil.getBoolean("t_attPushPeriod_tenis", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.finishSwitch)).setChecked(isChecked = SpUtil.getBoolean("t_attPushFinish_tenis", true));
        countSwitch += isChecked ? 1 : 0;

    }

    @Override
    protected void bindEvent() {
        bindClick(F(R.id.titlebar_back));
        CompoundButton.OnCheckedChangeListener mlistener = this::setSelect;
        ((CompoundButton) F(R.id.startMatchSwitch)).setOnCheckedChangeListener(mlistener);
        ((CompoundButton) F(R.id.midfeildSwitch)).setOnCheckedChangeListener(mlistener);
        ((CompoundButton) F(R.id.finishSwitch)).setOnCheckedChangeListener(mlistener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }

    }
}
