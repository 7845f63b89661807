/*
 * Sets up a test screen that plays one fixed on-demand video, muted, in a DKVideoView. onCreate
 * finds the view, builds controllers with their overlay components, loads a cover image into the
 * prepare overlay, attaches a NewsVideoController, then sets the URL, mute and an empty state
 * listener. The lifecycle callbacks keep playback in step with the activity: pause in onPause,
 * resume in onResume, release in onDestroy.
 */
package com.galvarel.app.xmsport.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.util.PlayerLog;
import com.fengyunty.sports.R;

public class TestPlayerActivity extends AppCompatActivity {

    private DKVideoView mVideoView;
    private static final String VOD_URL = "http://vfx.mtime.cn/Video/2019/03/18/mp4/190318231014076505.mp4";
    private static final String THUMB = "https://cms-bucket.nosdn.127.net/eb411c2810f04ffa8aaafc42052b233820180418095416.jpeg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);
        // The view is looked up before the intent check, so the lifecycle callbacks below still
        // have a view to call even when onCreate returns early without setting a URL or
        // controller.
        mVideoView = findViewById(R.id.player);
        Intent intent=getIntent();
        if(intent==null){
            return;
        }

        // Fixed to false, so the on-demand control bar is added below and setCanChangePosition
        // receives true, keeping seeking enabled.
        boolean isLive = false;

        //创建控制器
        StandardVideoController controller=new StandardVideoController(this);
        //根据屏幕方向自动进入/退出全屏
        controller.setEnableOrientation(true);

        PrepareView prepareView = new PrepareView(this);//准备播放界面
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        // Glide fetches the cover asynchronously and sets it on the thumb view inside the prepare
        // overlay.
        Glide.with(this).load(THUMB).into(thumb);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this));//自动完成播放界面
        controller.addControlComponent(new ErrorView(this));//错误界面
        TitleView titleView = new TitleView(this);//标题栏
        controller.addControlComponent(titleView);
        if (isLive) {
            controller.addControlComponent(new LiveControlView(this));//直播控制条
        } else {
            VodControlView vodControlView = new VodControlView(this);//点播控制条
            controller.addControlComponent(vodControlView);
        }
        GestureView gestureControlView = new GestureView(this);//滑动控制视图
        controller.addControlComponent(gestureControlView);
        controller.setCanChangePosition(!isLive);//直播不显示进度条和不允许滑动改变亮度进度

        titleView.setTitle("啊打发十分");
        // This controller builds its own default components from a title and a false flag, and it
        // is the one handed to the video view.
        NewsVideoController newsVideoController=new NewsVideoController(this);
        newsVideoController.addDefaultControlComponent("叶问4",false);
        newsVideoController.setAdaptCutout(true);
        mVideoView.setVideoController(newsVideoController);

        //设置视频地址
        mVideoView.setUrl(VOD_URL);

        //设置静音
        mVideoView.setMute(true);
        //播放状态监听
        mVideoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume stops playback while the activity is not in the
        // foreground.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity ends; the view is not used after this.
        mVideoView.release();
    }

    /**
     * 播放状态
     */
    private DKVideoView.OnStateChangeListener mOnStateChangeListener = new DKVideoView.OnStateChangeListener() {

        @Override
        public void onPlayStateChanged(int playState) {
            // Only state 3 is handled, logging the width and height read from the two-element
            // array returned by getVideoSize; every other state is ignored.
            switch (playState) {
                case 3: //播放中
                    int[] size=mVideoView.getVideoSize();
                    PlayerLog.d("视频宽："+size[0]);
                    PlayerLog.d("视频高："+size[1]);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };
}
