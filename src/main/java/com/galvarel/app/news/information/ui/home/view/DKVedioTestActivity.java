/*
 * Plays one fixed video in a DanmukuVideoView driven by a StandardVideoController that has an
 * anchor component. Playback starts inside initView as soon as the layout views are found. The
 * player then follows the activity lifecycle: it pauses on onPause, resumes on onResume and is
 * released on onDestroy. The close button only finishes the activity.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.os.Handler;
import android.view.View;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.ComponentBuilder;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.news.R;

public class DKVedioTestActivity extends BaseRefreshActivity {
    private DanmukuVideoView dkVideoView;
    String url = "https://video.media.example/static/avatar/1523aedd6565a3921310bc546ca8f338.mp4";
    String imgUrl = "http://static.media.example/static/avatar/5d74ab06a21d7dfcee518865f4e2e9be.jpg";
    private Handler mHandler = new Handler();

    @Override
    protected void initImmersionBar() {
        // Status bar gets dark text over getStatusBarColor, and the navigation bar uses a
        // transparent color.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.transparent_00)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dk_test;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_finish_av).setOnClickListener(v -> {
            finish();
        });
        dkVideoView = (DanmukuVideoView) findViewById(R.id.videoplayer);
        StandardVideoController controller = new StandardVideoController(this);


        // The anchor component is added before the controller is attached to the view, then the
        // URL is set before start.
        controller.addControlComponent(ComponentBuilder.anchorComponent(this));
        //控制器的设置
        dkVideoView.setVideoController(controller);
        dkVideoView.setUrl("https://video.media.example/static/avatar/1d5dcf0c6b5e7104f978b5f21af1dc9e.mp4");
        // start is called right after setUrl, so playback begins during initView with no user
        // action.
        dkVideoView.start();
    }


    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Pauses the player on pause, resumes it on resume and releases it on destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dkVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy has run.
        dkVideoView.release();
    }

    /**
     * The runnable reposts itself every 100 ms on mHandler, so once started it keeps running until
     * its callbacks are removed from that handler.
     */
    private void simulateDanmu() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(this, 100);
            }
        });
    }
}
