/*
 * Three-switch screen for baseball match-start, period and finish push settings. initView restores
 * each switch from SpUtil, defaulting to on, and tallies the enabled ones into countSwitch. Each
 * later toggle saves its own key, moves the tally by one, stores it as a "<count>/3" string under
 * base_t_attPushSwitchNum_Base, and posts that key on the "key_setting_event_baseball" channel.
 */
package com.galvarel.app.score.ui.match.score.baseball;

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

public class ScoreBaseballSetPushActivity extends SystemBarActivity {

    /**
     * Running count of enabled switches. It is seeded by initView and changed only by setSelect,
     * so it stays within 0 to 3 when each callback is a real toggle.
     */
    private int countSwitch = 0;

    @Override
    public void onResume() {
        super.onResume();
        // From API 23 the status bar is white with dark icons. Older versions use colorPrimaryDark
        // behind the dark-font request instead.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).navigationBarColor(R.color.white).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.colorPrimaryDark).navigationBarColor(R.color.white).init();
        }
    }

    private void setSelect(CompoundButton checkbox, boolean isChecked) {
        // Stays null for an unlisted id; TextUtils.isEmpty treats null as empty, so nothing is
        // saved or posted.
        String attPush = null;
        int checkboxId = checkbox.getId();
        if (checkboxId == R.id.startMatchSwitch) {
            attPush = "base_t_attPushStarting_Base";
        } else if (checkboxId == R.id.midfeildSwitch) {
            attPush = "base_t_attPushPeriod_Base";
        } else if (checkboxId == R.id.finishSwitch) {
            attPush = "base_t_attPushFinish_Base";
        }

        if (!TextUtils.isEmpty(attPush)) {
            SpUtil.put(attPush, isChecked);
            // Example: with all three on the count is 3; turning finish off drops it to 2 and
            // stores "2/3".
            countSwitch += isChecked ? 1 : -1;
            SpUtil.put("base_t_attPushSwitchNum_Base", countSwitch + "/3");
            LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent("base_t_attPushSwitchNum_Base", 3));
        }
    }

    private void scynResult(boolean result, String msg) {
    }

    private void scynCheck(int type, boolean isChecked) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baseball_score_set_push;
    }

    @Override
    protected void initView() {
        ((TextView) F(R.id.titlebar_title)).setText(getString(R.string.att_push_title));
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        boolean isChecked;
        ((CompoundButton) F(R.id.startMatchSwitch)).setChecked(isChecked = SpUtil.getBoolean("base_t_attPushStarting_Base", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.midfeildSwitch)).setChecked(isChecked = SpUtil.getBoolean("base_t_attPushPeriod_Base", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.finishSwitch)).setChecked(isChecked = SpUtil.getBoolean("base_t_attPushFinish_Base", true));
        countSwitch += isChecked ? 1 : 0;
    }

    @Override
    protected void bindEvent() {
        bindClick(F(R.id.titlebar_back));

        // One listener serves all three switches, told apart by id in setSelect.
        CompoundButton.OnCheckedChangeListener checkListener = this::setSelect;
        ((CompoundButton) F(R.id.startMatchSwitch)).setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.midfeildSwitch)).setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.finishSwitch)).setOnCheckedChangeListener(checkListener);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(final View view) {
        int viewId = view.getId();
        if (viewId == R.id.titlebar_back) {
            finish();
        }
    }
}
