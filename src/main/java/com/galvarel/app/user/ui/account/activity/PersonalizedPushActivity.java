/*
 * Toggles a single stored boolean, "personalized_push", through a checkbox. bindEvent first
 * attaches a click listener that saves the box's state, then sets the box from the stored value.
 * Title-bar action 2 closes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.hook.HookUtil;
import com.galvarel.app.user.R;

public class PersonalizedPushActivity extends SystemBarActivity {


    private CommonTitleBar commonTitleBar;
    private CheckBox floatPlayCb;

    public static void start(Context context){
        Intent intent = new Intent(context, PersonalizedPushActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_personalized_push;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        floatPlayCb = findView(R.id.cb_setting_float_play);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // below restores the saved state without writing it back. By the time onClick runs, the
        // box has already toggled, so isChecked() returns the new state. For example, tapping a
        // checked box saves false.
        floatPlayCb.setOnClickListener((v) -> {
            SpUtil.put("personalized_push", floatPlayCb.isChecked());
        });
        // Runs after the listener is attached, which is harmless only because setChecked does not
        // fire click listeners.
        floatPlayCb.setChecked(SpUtil.getBoolean("personalized_push"));
        HookUtil.hookViewOnCheckedChangeListener(floatPlayCb);

    }

    @Override
    protected void initData() {

    }

}
