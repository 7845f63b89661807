/*
 * Shows a notice setting screen with a single switch that is set to checked every time its events
 * are bound. Title bar action 2 closes the screen. The switch's change listener takes no action,
 * so toggling it only changes what is shown.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.SuperTextView;
import com.galvarel.app.user.R;

public class AccountNoticeActivity extends SystemBarActivity {

    CommonTitleBar commonTitleBar;
    SuperTextView superTextView ;

    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, AccountNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_account_notice_setting;
    }

    @Override
    protected void initView() {
        superTextView=findViewById(R.id.stvNotice);
        commonTitleBar=findViewById(R.id.commonTitleBar);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled; other title bar actions are ignored.
                if (action == 2) {
                    finish();
                }
            }
        });

        //初始化开关状态
        superTextView.setCbChecked(true);

        //开关状态
        superTextView.setSwitchCheckedChangeListener(
                (buttonView, isChecked) -> {
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

    }


}
