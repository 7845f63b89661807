/*
 * Lets the user turn four basketball push-notification switches on and off. initView loads each
 * switch from SpUtil, defaulting to on, and counts how many are on into countSwitch. setSelect,
 * bound to all four in bindEvent, saves the changed switch, moves the count by one and saves it as
 * "n/4". It then posts a MatchSettingEvent with the count key on the basketball channel. The count
 * must be built in initView before any change arrives, because setSelect only adds or subtracts.
 */
package com.galvarel.app.score.ui.match.score.basketball;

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

public class ScoreBasketballSetPushActivity extends SystemBarActivity {

    /**
     * Filled only by initView; after that each switch change moves it by exactly one.
     */
    private int countSwitch = 0;//四个推送设置开关（开启）的数量

    private void setSelect(CompoundButton checkbox, boolean isChecked) {
        String attPush = null;
        int id = checkbox.getId();
        if (id == R.id.liveupSwitch) {
            attPush = "b_attPushLiveup_basket";
        } else if (id == R.id.startMatchSwitch) {
            attPush = "b_attPushStarting_basket";
        } else if (id == R.id.midfeildSwitch) {
            attPush = "b_attPushPeriod_basket";
        } else if (id == R.id.finishSwitch) {
            attPush = "b_attPushFinish_basket";
        }
        // Ids outside the four switches leave attPush null, so nothing is saved or posted.
        if (!TextUtils.isEmpty(attPush)) {
            SpUtil.put(attPush, isChecked);
            // Example: three switches on at start gives 3; turning one off gives 2, saved as
            // "2/4".
            countSwitch += isChecked ? 1 : -1;
            SpUtil.put("b_attPushSwitchNum_basket", countSwitch + "/4");

            // Posts the count key, not the single switch key, so observers re-read the "n/4"
            // summary.
            LiveEventBus.get("key_setting_event_basketball")
                    .post(new MatchSettingEvent("b_attPushSwitchNum_basket", 2));
        }
    }

    private void scynCheck(int type, Boolean isChecked) {
    }

    private void scynResult(Boolean isSuccess, String keyTypeName) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and above the status bar is white with dark icons. Below that it uses
        // colorPrimaryDark, since dark status-bar icons need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.white)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .navigationBarColor(R.color.white)
                    .init();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_score_set_push;
    }

    @Override
    protected void initView() {
        TextView titlebarTitle = F(R.id.titlebar_title);
        if (titlebarTitle != null) {
            titlebarTitle.setText(getString(R.string.att_push_title));
        }
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        // Holds each switch's loaded value, captured by the assignment inside each setChecked call
        // so it can also be counted.
        boolean isChecked;
        ((CompoundButton) F(R.id.liveupSwitch)).setChecked(isChecked = SpUtil.getBoolean("b_attPushLiveup_basket", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.startMatchSwitch)).setChecked(isChecked = SpUtil.getBoolean("b_attPushStarting_basket", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.midfeildSwitch)).setChecked(isChecked = SpUtil.getBoolean("b_attPushPeriod_basket", true));
        countSwitch += isChecked ? 1 : 0;
        ((CompoundButton) F(R.id.finishSwitch)).setChecked(isChecked = SpUtil.getBoolean("b_attPushFinish_basket", true));
        countSwitch += isChecked ? 1 : 0;
    }

    @Override
    protected void bindEvent() {
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = this::setSelect;
        ((CompoundButton) F(R.id.liveupSwitch)).setOnCheckedChangeListener(mOnCheckedChangeListener);
        ((CompoundButton) F(R.id.startMatchSwitch)).setOnCheckedChangeListener(mOnCheckedChangeListener);
        ((CompoundButton) F(R.id.midfeildSwitch)).setOnCheckedChangeListener(mOnCheckedChangeListener);
        ((CompoundButton) F(R.id.finishSwitch)).setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_back) {//返回按钮
            finish();
        }
    }
}
