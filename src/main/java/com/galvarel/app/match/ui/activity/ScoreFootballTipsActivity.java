/*
 * Shows a static tips screen whose content depends on the "type" extra. A value of 1, the default,
 * shows goal-event tips with a skinned drawable as the image. Any other value shows match-push
 * tips with a background resource instead. A status bar spacer is sized to the system status bar.
 */
package com.galvarel.app.match.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.match.R;

import pl.droidsonroids.gif.GifImageView;

public class ScoreFootballTipsActivity extends SystemBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_football_score_set_tips;
    }

    @Override
    protected void initView() {
        View statusbar_new = findViewById(R.id.statusbar_new);
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        // The spacer is sized to the system status bar height before being made visible.
        statusbar_new.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusbar_new.setVisibility(View.VISIBLE);
        GifImageView imgView = (GifImageView) F(R.id.imageView);
        TextView tx_tip = (TextView) F(R.id.tx_tip);
        // Defaults to 1 when the extra is absent, so a plain launch shows the goal tips.
        int type = getIntent().getIntExtra("type", 1);
        if (type ==1){
            ((TextView)F(R.id.titlebar_title)).setText("进球提示");

            imgView.setImageDrawable(SkinCompatResources.getDrawable(this, R.drawable.tips_in));
            tx_tip.setText("开启APP内事件提示，您将会在对应位置收到以下提示，不再错过比赛精彩瞬间。");
        }
        else {
            ((TextView)F(R.id.titlebar_title)).setText("比赛推送");
            tx_tip.setText("开启推送之后，我们将根据设置，第一时间为您呈现所关注比赛进程，您可在手机通知栏及时查阅。");
            // This branch sets the GIF as the background, while the goal branch sets it as the
            // image drawable.
            imgView.setBackgroundResource(R.drawable.tips_out);
        }
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }
}
