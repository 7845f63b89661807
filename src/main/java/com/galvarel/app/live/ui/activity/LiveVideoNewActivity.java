/*
 * Plays one live stream from LiveVideoParams passed under the "params" extra, with an anchor-info
 * fragment and an advertising strip below the player. initVM resolves params first (falling back
 * to an empty LiveVideoParams), initView sizes the status bar spacer and a 16:9 player, builds the
 * controller and adds the fragment, and initData then calls startPlay. onNewIntent swaps in new
 * params and calls startPlay again, reusing the same player. The lifecycle callbacks resume, pause
 * and release the player, and player state changes hide or show the floating window.
 */
package com.galvarel.app.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesParam;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionWindow;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.manager.LiveRoomAdvertisingManager;
import com.galvarel.app.live.ui.fragment.AnchorInfoNewFragment;
import com.galvarel.app.live.vm.AdvertisingVM;
import com.galvarel.app.live.vm.LiveVideoVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 直播播放页面（直播详情页面）
 *
 */
@Route(path = "/LIVE/LiveVideoActivity")
public class LiveVideoNewActivity extends BaseRefreshActivity {

    /**
     * 顶部状态栏View
     */
    private View statusView;
    /**
     * Player view; created in initView, then driven by startPlay and the lifecycle callbacks.
     */
    private DKVideoView dkVideoView;
    private NewsVideoController newsVideoController;
    /**
     * Kept as a field so startPlay can set the title after the controller is built.
     */
    private NewsTitleView titleView;

    /**
     * Set in initVM and never null after it; onNewIntent may replace it with a newer non-null
     * value.
     */
    private LiveVideoParams params;
    /**
     * Created in initView and used by the state listener, the login event and onDestroy, so
     * initView must run before any of them.
     */
    private LiveRoomAdvertisingManager liveAdvertisingManager;
    private RecyclerView rvActivitiesTop;
    private LiveVideoVM mPresenter;

    /**
     * The "params" key here must match the key read in initVM and onNewIntent.
     */
    public static void startActivity(Context context, LiveVideoParams params) {
        Intent intent = new Intent(context, LiveVideoNewActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    public void initVM() {
        Intent intent = getIntent();
        if (intent != null) {
            params = (LiveVideoParams) intent.getSerializableExtra("params");
        }
        // A missing or unreadable extra falls back to empty params, so later params.getX() calls
        // in initView do not throw.
        if (params == null) {
            params = new LiveVideoParams();
        }
        mPresenter = getViewModel(LiveVideoVM.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            LiveVideoParams temp = (LiveVideoParams) intent.getSerializableExtra("params");
            // Only playback, title and thumbnail follow the new params; the anchor fragment and
            // advertising manager keep the ids read in initView.
            if (temp != null) {
                params = temp;
                startPlay();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video_new_layout;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean getStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        // Relies on params already being set by initVM; the anchor id here scopes the advertising
        // activities.
        LiveActivitiesParam param = new LiveActivitiesParam();
        param.setAnchorId(params.getAnchorId());
        AdvertisingVM advertisingVM = getViewModel(AdvertisingVM.class);
        liveAdvertisingManager = new LiveRoomAdvertisingManager(this, advertisingVM, findView(R.id.rlActivities), param, null);
        rvActivitiesTop = findView(R.id.rvActivitiesTop);
        statusView = findViewById(R.id.statusView);
        dkVideoView = findViewById(R.id.dkVideoView);
        int statusBarHeight = getStatusHeight();
        ViewGroup.LayoutParams statusParams = statusView.getLayoutParams();
        statusParams.height = statusBarHeight;
        statusView.setLayoutParams(statusParams);
        ViewGroup.LayoutParams dkParams = dkVideoView.getLayoutParams();
        // Fixes the player at a 16:9 ratio of the screen width, e.g. a width of 1080 gives 1080 *
        // 9 / 16 = 607.5, truncated to 607 px.
        dkParams.height = (int) (ScreenUtils.getScreenWidth() * 9F / 16);
        dkVideoView.setLayoutParams(dkParams);
        initDKVideoPlayer();

        initFragment();
    }

    private void initFragment() {
        FragmentManager ft = getSupportFragmentManager();
        Fragment fragment = AnchorInfoNewFragment.newInstance(params.getUserId(), params.getAnchorId());
        ft.beginTransaction().add(R.id.layout_content, fragment).commit();
    }

    private void initDKVideoPlayer() {
        dkVideoView.setPlayerFactory(IjkPlayerFactory.create());
        newsVideoController = new NewsVideoController(this);
        CompleteView completeView = new CompleteView(this);
        NewsErrorView errorView = new NewsErrorView(this);
        NewsPrepareView prepareView = new NewsPrepareView(this);
        // The prepare view is set up for click-to-start before it is added to the controller.
        prepareView.setClickStart();
        titleView = new NewsTitleView(this);
        NewsVodControlView vodControlView = new NewsVodControlView(this);
        vodControlView.setmMuteButtonVisible(false);
        GestureView gestureView = new GestureView(this);
        WatermarkView watermarkView = new WatermarkView(this);
        // Components are added in this order; the controller receives them all in one call.
        newsVideoController.addControlComponent(watermarkView, completeView, errorView, prepareView, titleView, vodControlView, gestureView);
        newsVideoController.setCanChangePosition(true);
        newsVideoController.setAdaptCutout(true);
        newsVideoController.setEnableOrientation(true);
        dkVideoView.setVideoController(newsVideoController);
        // State 11 tells the advertising manager about the screen state and hides the floating
        // window; any other player state shows the window again.
        dkVideoView.addOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                // 11：全屏状态
                if (11 == playerState) {
                    liveAdvertisingManager.onScreenStateChanged(true);
                }
                if (11 == playerState) {
                    SuspensionWindow.getInstance().hide(LiveVideoNewActivity.this);  //隐藏悬浮窗口
                } else {
                    SuspensionWindow.getInstance().show(LiveVideoNewActivity.this);  //显示悬浮窗口
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    private void startPlay() {
        try {
            if (params == null) {
                ToastUtils.showToast("暂未找到视频地址");
            }

            // The thumbnail is looked up inside the controller's views and loaded in its own try
            // block, so a missing view or load failure does not stop playback setup.
            if (!TextUtils.isEmpty(params.getThumbUrl())) {
                try {
                    ImageView imageView = newsVideoController.findViewById(R.id.thumb);
                    ImgLoadUtil.loadWrap(this, params.getThumbUrl(), imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleView != null) {
                titleView.setTitle(params.getTitle());
            }
            // A blocked league, checked by its id as a string, or an empty play URL returns here
            // after title and thumbnail are set, so the player is never started.
            boolean hidePlayVideo = UserResourceRepository.isBlock(String.valueOf(params.getLeagueId()));

            //被屏蔽的联赛不播放
            if (TextUtils.isEmpty(params.getPlayUrl()) || hidePlayVideo) {
                return;
            }
            String playUrl = params.getPlayUrl();
            // rtmp addresses are used as given; anything else goes through judgeEnvSplitUrl to
            // gain a scheme.
            if (!params.getPlayUrl().startsWith("rtmp://")) {
                playUrl = judgeEnvSplitUrl(params.getPlayUrl());
            }
            // Releasing first stops any stream from an earlier call (e.g. from onNewIntent) before
            // the new URL is set.
            dkVideoView.release();
            dkVideoView.setUrl(playUrl);

            //播放的时候默认静音
            dkVideoView.setMute(true);
            dkVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 地址已带http/https协议时直接返回，
     * 否则按正式或测试环境补全协议
     */
    private String judgeEnvSplitUrl(String m3u8) {
        String url;
        if (m3u8.startsWith("http://") || m3u8.startsWith("https://")) {
            url = m3u8;
        } else {
            url = DebugUtils.isReleaseModel() ? "https:" + m3u8 : "http:" + m3u8;
        }
        return url;
    }

    @Override
    protected void bindEvent() {
        // The observer is bound to this activity's lifecycle; every login success event tells the
        // advertising manager the user is now logged in.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                liveAdvertisingManager.onLoginStateChanged(true);
            }
        });
    }

    @Override
    protected void initData() {
        startPlay();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dkVideoView != null) {
            dkVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dkVideoView != null) {
            dkVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and the advertising manager torn down before super.onDestroy.
        if (dkVideoView != null) {
            dkVideoView.release();
        }
        liveAdvertisingManager.destroyAll();
        super.onDestroy();
    }
}
