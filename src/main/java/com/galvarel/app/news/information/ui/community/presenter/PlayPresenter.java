/*
 * Sets up and runs a single DKVideoView. initDKVideoPlayer gives it an Ijk player and a controller
 * with completion, error, prepare, title, control and gesture components. initData ends any
 * earlier playback and loads the new URL, cover and title, startPlay starts playback muted, and
 * the lifecycle methods pass straight through. initDKVideoPlayer must come first, since initData
 * and startPlay use the view and controller it stores. Exceptions are caught and printed, so a
 * call made in the wrong order fails without a crash.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;

/**
 * 功能：视频播放
 */

public class PlayPresenter {
    private Context context;
    private DKVideoView dkVideoView;
    private NewsVideoController newsVideoController;
    private NewsTitleView titleView;

    /**
     * 开始加载播放器
     *
     * @param prepareView 播放器视图
     */
    public void initDKVideoPlayer(Context context, DKVideoView prepareView, boolean isPortHitBack) {
        try {
            dkVideoView = prepareView;
            this.context = context;
            dkVideoView.setPlayerFactory(IjkPlayerFactory.create());
            //创建控制器
            newsVideoController = new NewsVideoController(context);
            CompleteView completeView = new CompleteView(context);
            NewsErrorView errorView = new NewsErrorView(context);
            NewsPrepareView newsPrepareView = new NewsPrepareView(context);
            // Assigned to a local only, so after setup the prepare view is reached through the
            // controller, as the cover lookup in initData does.
            newsPrepareView.setClickStart();
            //创建标题
            titleView = new NewsTitleView(context);
            titleView.setPortratHintBack(isPortHitBack);
            NewsVodControlView controlView = new NewsVodControlView(context);
            // The mute button is hidden, so the muted state that startPlay sets cannot be changed
            // from the control bar.
            controlView.setmMuteButtonVisible(false);
            GestureView gestureControlView = new GestureView(context);
            //添加组件
            newsVideoController.addControlComponent(completeView, errorView, newsPrepareView, titleView, controlView, gestureControlView);
            newsVideoController.setCanChangePosition(true);
            newsVideoController.setAdaptCutout(true);
            newsVideoController.setEnableOrientation(true);
            dkVideoView.setVideoController(newsVideoController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视屏数据
     *
     * @param videoUrl  视屏url
     * @param coverUrl  封面Url
     * @param videoName 视屏标题
     */
    public void initData(String videoUrl, String coverUrl, String videoName) {
        try {
            // An empty URL only shows a toast; the method goes on and still passes the empty value
            // to setUrl.
            if (TextUtils.isEmpty(videoUrl)) {
                ToastUtils.showToast(AppUtils.getString(R.string.info_not_find_video_address));
            }
            if (!TextUtils.isEmpty(coverUrl)) {
                try {
                    // The cover view is found inside the controller. This inner try keeps a failed
                    // cover load from skipping the title and URL steps that follow.
                    ImageView view = (ImageView) newsVideoController.findViewById(R.id.thumb);
                    ImgLoadUtil.loadWrapRectangle(context, coverUrl, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleView != null)
                titleView.setTitle(videoName == null ? "" : videoName);
            // Releasing before setUrl drops the previous video's playback when the same view is
            // reused for a new one.
            dkVideoView.release();
            dkVideoView.setUrl(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPlay(String videoUrl, String coverUrl, String videoName) {
        initData(videoUrl, coverUrl, videoName);
        startPlay();
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        try {
            // Every start through this presenter is muted.
            dkVideoView.setMute(true);
            dkVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 恢复播放
     */
    public void onResume() {
        // The null checks make lifecycle calls that come before initDKVideoPlayer do nothing.
        if (dkVideoView != null)
            dkVideoView.resume();
    }

    /**
     * 暂停播放
     */
    public void onPause() {
        if (dkVideoView != null) dkVideoView.pause();
    }

    public void onDestroy() {
        if (dkVideoView != null) dkVideoView.release();
    }

}
