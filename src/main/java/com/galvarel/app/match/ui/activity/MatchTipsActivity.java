/*
 * Shows a fixed information screen about in-app match tips on a reused layout. It hides the share
 * icon and confirm button, sizes the status bar spacer and sets the title. bindEvent and initData
 * do nothing.
 */
package com.galvarel.app.match.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.match.R;

//赛程设置，APP内赛事信息提示
public class MatchTipsActivity extends SystemBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_set_tips;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_shore_web).setVisibility(View.GONE);
        //状态栏
        {
            // The spacer is made visible and given the device status bar height, so the title bar
            // sits just below the system status bar.
            View titlebarStatusBar = findViewById(R.id.statusbar_new);
            ViewGroup.LayoutParams lp = titlebarStatusBar.getLayoutParams();
            lp.height = StatusBarUtils.getStatusBarHeight(this);
            titlebarStatusBar.setVisibility(View.VISIBLE);
            ((TextView) F(R.id.titlebar_title)).setText("APP内比赛信息设置");
            F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }
}
