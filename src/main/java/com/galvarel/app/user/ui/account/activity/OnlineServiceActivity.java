/*
 * Shows a fixed layout under a title bar with white status and navigation bars and loads no data.
 * Title-bar actions 1 and 2 close it, and start opens it from any Context with no extras.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;

/**
 * 在线客服
 */
public class OnlineServiceActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_service;
    }

    @Override
    protected void initImmersionBar(){
        // Replaces the base class's bar setup with white status and navigation bars and dark
        // status-bar text, so the icons stay visible against white.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == 2
                    || action == 1) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OnlineServiceActivity.class);
        context.startActivity(intent);
    }

}
