/*
 * Runs a match detail screen whose sport-specific parts come from subclasses: they supply the
 * header layout, the background, the tab pages and the score text through abstract and overridable
 * getters. This class owns the collapsing header, the tab pager, the live video player, the
 * animation web view and the vote strip. Match data comes either from a preloader id in the intent
 * or from MatchDetailVM, and the view-model results observed in observeEvent lead into
 * loadDataFinish, which builds the tabs and joins the chat room. Video starts through
 * startVideoLive or playVideoLive and then initDKPlayer, while animation starts through
 * playAnimLive or startAnimLive. setPlayerModel and exitPlayerModel or recoverView switch the
 * header between player and info layouts. On pause a playing stream or animation can move into a
 * picture-in-picture window, and onResume takes it back by running handlerSuccessEnd again.
 */
package com.galvarel.app.score.ui.detail.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.lib.preloader.Preloader;
import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.util.ToastUtils;
import com.dueeeke.videocontroller.LivePIPController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchLiveControlView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videocontroller.component.match.MatchTitleView;
import com.dueeeke.videocontroller.component.match.MatchWatermarkView;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.base.manager.PCLiveAnimationFragment;
import com.galvarel.app.base.baselib.data.MatchSurvey;
import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.FlickerClock;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.cast.engine.DeviceListDialog;
import com.galvarel.app.base.cast.engine.DlnaManager;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.dialog.CommonTipSingleDialog;
import com.galvarel.app.base.common.dialog.PromptDialog;
import com.galvarel.app.base.common.im.GrayImHelper;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.VideoPlayManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManagerMatch;
import com.galvarel.app.base.common.manager.levitation.LivePIPViewMatch;
import com.galvarel.app.base.common.manager.levitation.PIPManagerMatch;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionData;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionManager;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionWindow;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.common.widget.AppBarLayoutWrapper;
import com.galvarel.app.base.common.widget.CustomBehavior;
import com.galvarel.app.base.common.widget.bubble.EasyPopup;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.common.widget.dialog.VideoDialog;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.routerApi.IReportProvider;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.base.utils.TraficcUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.common.utils.MatchDetailUtils;
import com.galvarel.app.score.component.manager.ScoreAnimationHelper;
import com.galvarel.app.score.ui.detail.fragment.MatchLiveChatFragment;
import com.galvarel.app.score.ui.detail.vm.MatchDetailVM;
import com.galvarel.app.score.ui.match.dialog.MatchRelateActivityDialog;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.galvarel.app.score.util.WaterMarkMatchManager;
import com.galvarel.app.score.util.WeatherBgUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.Device;

/**
 * Subclasses have to call initVoteView before the click, survey, playback and back-navigation code
 * runs, because voteView and the vote widgets are assigned only there. getLayoutId is final, so
 * every subclass shares one base layout and adds its own header through getHeaderLayoutId.
 */
public abstract class BaseMatchActivity extends BaseRefreshActivity {

    protected StandardVideoController standardVideoController;
    /**
     * Created lazily with the application context by startVideoLive or playVideoLive when null.
     * Much of the class tests getDKPlayer() != null to choose between video and animation
     * handling, so assigning it early changes which branch onPause and onBackPressed take.
     */
    protected DKVideoView dkVideoView;
    /**
     * Created lazily by playAnimLive or startAnimLive when no subclass has assigned it. The shared
     * logic reads it through getMatchWebView, so a subclass override of that getter redirects it.
     */
    protected MatchWebView matchWebView;

    protected View statusView, statusView0, statusView2;
    protected MatchDetailVM matchDetailVM;

    /**
     * Filled by initTabPages in each subclass and kept parallel: loadDataFinish hands fragments to
     * the adapter and titles to the tab strip, and onPageSelected reads both at the same index.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * Read from the matchId extra, with the launch params as fallback, and then replaced by the
     * bean's id in loadDataFinish; 0 means no id was supplied.
     */
    protected int matchId = 0;
    /**
     * 1 when the user follows this match and 0 otherwise. It is set from the intent, flipped by
     * collectChange, and chooses between follow and unfollow in onCollectMatch.
     */
    protected int focus = 0;
    /**
     * Null until the first successful load. Most handlers check it, but initDKPlayer,
     * startAnimLive, collectChange and reportRunable read it directly and expect their callers to
     * have seen a bean.
     */
    protected MatchItemBean matchItemBean = null;
    protected CommonFragmentStateAdapter viewPagerAdapter;

    protected RelativeLayout ivBackLayout2;
    protected RelativeLayout ivCollectLayout2;

    protected TextView tvTitle2Host;
    protected TextView tvTitle2Guest;
    private TextView tvHeaderHostScore;
    private TextView tvHeaderGuestScore;
    private TextView tvHeaderStatus;
    private FlickerClock tvHeaderStatusTag;
    protected RelativeLayout rlDetailLayout;

    protected ImageView vtBackIv2;

    protected CoordinatorLayout coordinatorLayout;

    protected CollapsingToolbarLayout collapsingToolbarLayout;

    protected AppBarLayoutWrapper appBarLayoutWrapper;

    protected LinearLayout headerLayout;


    protected SVGAImageView ivWealthBg;
    protected ImageView ivMatchBackGround;
    protected FrameLayout frameLayout;
    private RelativeLayout rlScrollTopLayout;
    private View scrollTopTitle;

    protected SlidingTabLayout tabLayout; //Tab
    protected ViewPager viewPager;
    /**
     * Set by onMatchTipSuccess; hasMatchTip treats only the value 1 as true.
     */
    protected int matchTip = 0;
    /**
     * Resolved through ARouter in initData. If it is null, the bubble's report entry does nothing.
     */
    private IReportProvider reportProvider;
    private ImageView ivReport1;
    /**
     * Built in loadDataFinish as the anchor id followed by the room record id. It is the key under
     * which PIPManagerMatch receives the player or web view.
     */
    protected String vid;
    /**
     * Optional container that a subclass may assign; playback hides it only when it is not null.
     */
    protected RelativeLayout rlMatchVoteContainer;
    /**
     * Hosts for the player and the web view. Playback uses them without null checks, so subclasses
     * must assign them first.
     */
    protected FrameLayout videoContainer;
    protected FrameLayout animationContainer;
    /**
     * Built once in initDKPlayer with all match overlay components. Later calls reuse it and
     * reattach it only when the player has no controller.
     */
    private StandardVideoController controller;
    /**
     * Last URL and request headers given to the player. onPause copies them into the
     * picture-in-picture view, and initDKPlayer reuses them when the launch params ask to resume a
     * stream for this same match.
     */
    private String playUrl;
    private Map<String, String> map;
    protected PlaceholderView placeholderView;
    protected String mVidM3u8Url = null;
    protected int mVideoLine = 0;
    private FollowedVM followedVM;
    /**
     * Related-match list as raw JSON, from relateLiveData or from the related-matches dialog when
     * it is dismissed. It is passed unchanged to MatchRelateActivityDialog.
     */
    private String jsonMatchListString;
    /**
     * Stored by loadRelateMatches and sent as extras with the related-matches dialog that the top
     * strip opens.
     */
    private String leagueId;
    private int seasonId;
    private String leagueLogo, leagueName;
    protected CommonApi commonApi;
    /**
     * Received-byte counter at the previous report. reportRunable sends the difference and then
     * moves this value forward.
     */
    private long lastBandwidth;
    /**
     * Built on the first showBubble and reused after that.
     */
    private EasyPopup menuPopup;
    private ViewGroup menu_bubble;
    /**
     * Lets a subclass mark the match finished independently of the bean. The player state listener
     * and runnable treat either source as finished.
     */
    protected boolean isMatchFinished;
    /**
     * Created in initVM. Its live UUID is this activity's hash code, which makes the kick-out
     * event key in bindEvent specific to this instance.
     */
    protected LiveRoomParams liveRoomParams;

    /**
     * Never null after getIntentData, because getIntentParams substitutes an empty object.
     * handlerSuccessEnd replays it once and then sets the field to null.
     */
    protected MatchLiveParams params;


    private CommonMatchVM commonMatchVM;
    /**
     * Latest survey result. isVoted reads it, so until the first survey arrives no vote counts as
     * cast.
     */
    private MatchSurvey matchSurvey;


    /**
     * Stamps the static lastOnCreateTime. onNewIntent compares against it to ignore a relaunch
     * that arrives within 1300 ms of creation.
     */
    @Override
    protected boolean onBeforeCreate(@Nullable Bundle bundle) {
        super.onBeforeCreate(bundle);
        lastOnCreateTime = System.currentTimeMillis();
        return false;
    }

    /**
     * followedVM is given this activity as owner before any follow request.
     */
    @Override
    protected void initVM() {
        super.initVM();

        matchDetailVM = getViewModel(MatchDetailVM.class);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);

        commonMatchVM = getViewModel(CommonMatchVM.class);

        liveRoomParams = new LiveRoomParams();
        liveRoomParams.setAnchorId("" + matchId);
        liveRoomParams.setLiveUUID(hashCode());
        liveRoomParams.setRandomUserId(matchDetailVM.getRandomId());
        liveRoomParams.setScreenWidth(ScreenUtils.getScreenWidth(this));
        // reportRunable posts bandwidth figures through this CommonApi instance.
        commonApi = new CommonApi();

    }

    /**
     * Sets only the navigation bar colour; status bar spacing is handled separately by
     * setNotchScreen.
     */
    @Override
    protected void initImmersionBar() {
        Integer navigationBarColor = getNavigationBarColor();
        ImmersionBar mBar = ImmersionBar.with(this).navigationBarColor(navigationBarColor);
        mBar.init();
    }
    /**
     * Stores the bean and refreshes the status labels at once. Tabs are not built until
     * onMatchItemAndTipComplete, after the tip request has finished too.
     */
    public void onMatchItemSuccess(MatchItemBean matchItemBean) {
        this.matchItemBean = matchItemBean;
        setStatusValue();
    }

    /**
     * False while there is no bean; otherwise only a hasAnchor value of 1 counts.
     */
    public boolean hasAnchor() {
        return matchItemBean == null ? false : matchItemBean.getHasAnchor() == 1;
    }

    /**
     * Passes state -1, so showMatchInfoFail drops errorMsg and shows the page error without the
     * server text.
     */
    public void onMatchItemError(String errorMsg) {
        showMatchInfoFail(-1, errorMsg);
    }

    public void onMatchTipSuccess(Integer data) {
        matchTip = data;
    }

    /**
     * Runs when matchDetailVM reports that all requests are done. If no bean has arrived, nothing
     * is built and the error page stays.
     */
    public void onMatchItemAndTipComplete() {
        if (matchItemBean != null) {
            loadDataFinish();
        }
    }

    protected boolean hasMatchTip() {
        return 1 == matchTip;
    }


    /**
     * A positive preloader_id means an earlier screen already began fetching. Preloader.listenData
     * hands that result over and loadDataFinish runs directly, bypassing reqAllComplete; a failed
     * or null result falls back to a normal request. This method is also the placeholder's retry
     * action and runs again on a qualifying screen unlock.
     */
    protected void loadData() {
        // 有预加载id时优先使用预加载的数据
        int preloaderId = getIntent().getIntExtra("preloader_id", 0);
        if (preloaderId > 0) {
            Preloader.listenData(preloaderId, new DataListener<PreloaderResult<MatchItemBean>>() {
                @Override
                public void onDataArrived(PreloaderResult<MatchItemBean> result) {
                    if (result != null && result.isSucceed()) {
                        matchItemBean = result.getData();
                        loadDataFinish();
                    } else {
                        matchDetailVM.loadMatchInfo(matchId);
                    }
                }
            });
        } else {
            matchDetailVM.loadMatchInfo(matchId);
        }

    }


    /**
     * A value of 0 or less means no extra header. initView then inflates nothing, and
     * setChildHeaderHeight leaves the header frame out of the pager height.
     */
    protected abstract int getHeaderLayoutId();

    /**
     * Drawable resource for ivMatchBackGround; 0 or less keeps the layout's own image.
     */
    protected abstract int getMatchBackGround();

    /**
     * Must fill titles and fragments in matching order. loadDataFinish calls it before creating
     * the adapter and derives the offscreen limit from the fragment count.
     */
    protected abstract void initTabPages();

    /**
     * Its height is forced to 16:9 of the screen width by mathTopViewHeight, together with the
     * player and the web view.
     */
    protected abstract RelativeLayout getMatchTopLayout();

    /**
     * Defaults for sports that do not override them. updateTitleValue writes these into the
     * compact bar and the header score views after each load and each time the bar collapses.
     */
    protected String getLeftTeamName() {
        return "0";
    }

    protected String getCenterMatchScore() {
        return "VS";
    }

    protected String getHostScore() {
        return "-";
    }


    protected String getGuestScore() {
        return "-";
    }

    protected String getMatchStatus() {
        return "";
    }

    protected boolean isShowTimeTag(){
        return false;
    }

    protected String getRightTeamName() {
        return "0";
    }

    //手动更新比赛状态接口
    protected void manualUpdateMatchState() {
    }

    protected int getMatchId() {
        return matchId;
    }

    /**
     * Room ids arrive as strings. A null bean or a non-numeric id yields 0 instead of an
     * exception, and joinChatRoom and leaveChatRoom pass that value on as an int.
     */
    protected Long getRoomId() {
        try {
            if (matchItemBean != null)
                return Long.parseLong(matchItemBean.getRoomId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * The shared logic reads the player and the web view through these two accessors, so subclass
     * overrides apply everywhere except where the views are created.
     */
    protected DKVideoView getDKPlayer() {
        return dkVideoView;
    }

    protected MatchWebView getMatchWebView() {
        return matchWebView;
    }

    /*
     * AppbarLayout 的滚动开启
     */
    protected void setAppBarLayoutScrollEnable() {
        // SCROLL lets the header move with the content, EXIT_UNTIL_COLLAPSED stops it at the
        // minimum height set in setNotchScreen, and SNAP settles it fully open or fully closed
        // when a drag ends.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbarLayout.setLayoutParams(params);
    }


    /*
     * AppbarLayout 的滚动关闭
     */
    protected void setAppBarLayoutScrollDisable() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // Zero flags pin the header. initView starts in this state and setPlayerModel returns to
        // it while a player is shown; loadDataFinish, exitPlayerModel and recoverView turn
        // scrolling back on.
        params.setScrollFlags(0);
        collapsingToolbarLayout.setLayoutParams(params);
    }


    @Override
    protected void getIntentData() {
        // getIntentParams never returns null, so params is always an object after this method.
        matchId = getIntent().getIntExtra("matchId", 0);
        focus = getIntent().getIntExtra("focus", 0);
        params = getIntentParams(getIntent());
        // intent 中没有 matchId 时使用参数中的 matchId
        if (params != null && matchId == 0) {
            matchId = params.getMatchId();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_base_match_live;
    }

    /**
     * Pager heights tracked by the offset listener so that setDetailLayoutHeight runs only when
     * the computed height changes. viewPagerHeight is the expanded height measured by
     * setChildHeaderHeight.
     */
    private int oldHeight = 0, newHeight = 0;
    private int viewPagerHeight = 0;
    /**
     * Current tab index. Page and tab selection update it, and a horizontal swipe moves it by one
     * step when the header collapses. loadDataFinish keeps a positive in-range value across
     * reloads.
     */
    private int mPosition = 0;
    /**
     * Status bar height captured in initView. It sizes the spacer views and the collapsed minimum
     * height, and sets the swipe threshold in dispatchTouchEvent.
     */
    private int statusHeight = 0;


    /**
     * The only place where the vote widgets, the league name view and voteView are looked up. The
     * league name starts without an arrow until relateLiveData reports a non-empty list.
     */
    protected void initVoteView() {
        txLeftSupport = (TextView) F(R.id.tx_left_support);
        txRightSupport = (TextView) F(R.id.tx_right_support);
        progressBarSupport = (ProgressBar) F(R.id.progress_bar_support);
        tvMatchLeagueName = (TextView) F(R.id.tvMatchLeagueName);
        tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        voteView = F(R.id.voteView);
    }

    @Override
    protected void initView() {
        scoreAnimationHelper = new ScoreAnimationHelper(this);
        statusHeight = getStatusHeight();
        frameLayout = F(R.id.frameLayout);
        collapsingToolbarLayout = F(R.id.collapsingToolbarLayout);
        coordinatorLayout = F(R.id.coordinatorLayout);

        appBarLayoutWrapper = F(R.id.appBarLayoutWrapper);
        rlScrollTopLayout = F(R.id.rl_scroll_top_layout);
        scrollTopTitle = F(R.id.ll_scroll_top_title);
        ivBackLayout2 = F(R.id.ivBackLayout2);
        ivCollectLayout2 = F(R.id.ivCollectLayout2);
        ivReport1 = F(R.id.iv_report_icon_top_1);

        statusView = F(R.id.statusView);
        statusView0 = F(R.id.statusView0);
        statusView2 = F(R.id.statusView2);

        tvTitle2Host = F(R.id.tvTitle2Host);
        tvTitle2Guest = F(R.id.tvTitle2Guest);
        tvHeaderHostScore = F(R.id.tv_header_host_score);
        tvHeaderGuestScore = F(R.id.tv_header_guest_score);
        tvHeaderStatus = F(R.id.tv_header_status);
        tvHeaderStatusTag = F(R.id.tv_header_status_tag);

        vtBackIv2 = F(R.id.vtBackIv2);

        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        ivMatchBackGround = (ImageView) findViewById(R.id.ivMatchBackGround);
        ivWealthBg = (SVGAImageView) findViewById(R.id.ivWealthBg);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholder);
        rlDetailLayout = F(R.id.rlDetailLayout);
        if (getMatchBackGround() > 0) {
            ivMatchBackGround.setImageResource(getMatchBackGround());
        }
        setFollowed(focus);
        if (getHeaderLayoutId() > 0) {
            // The header is inflated with a null parent, so attributes set on its root layout
            // parameters are not applied. headerLayout gives it default params instead.
            View view = getLayouInflater().inflate(getHeaderLayoutId(), null);
            headerLayout.addView(view);
        }
        if (getPlaceholderView() != null) {
            // The placeholder's retry button runs loadData again, including the preloader check.
            getPlaceholderView().setPageErrorRetryListener(v -> loadData());
        }
        // Registers the cast listener, which updates the share icon in the title view whenever a
        // cast device's connection status changes.
        DlnaManager.getInstance().addOnConnectListener(onConnectListener);

        setChildHeaderHeight();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayoutWrapper.getLayoutParams();
        params.setBehavior(new CustomBehavior());
        appBarLayoutWrapper.setLayoutParams(params);
        appBarLayoutWrapper.setAppBarStateChangeListener(new AppBarLayoutWrapper.AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                super.onOffsetChanged(appBarLayout, offset);
                if (isFinishing()) return;
                // Offsets run from 0 when fully expanded to minus the total scroll range when
                // collapsed. The page content fades as the top bar appears: with a range of 300
                // and an offset of -150, pageAlpha and topAlpha are both 0.5, giving a background
                // alpha of 127.
                int scrollHeight = appBarLayout.getTotalScrollRange();
                float pageAlpha;
                float topAlpha;

                if (offset == 0) {
                    pageAlpha = 1f;
                    topAlpha = 0f;
                } else {
                    pageAlpha = (scrollHeight + offset) / (scrollHeight * 1f);
                    topAlpha = 1 - (scrollHeight + offset) / (scrollHeight * 1f);
                }
                frameLayout.setAlpha(pageAlpha);
                // Only the bar's colour and its compact names and scores fade; back, collect and 悬浮球 stay shown.
                rlScrollTopLayout.getBackground().mutate().setAlpha((int) (topAlpha * 255));
                scrollTopTitle.setAlpha(topAlpha);

                //处理viewPage的高度
                if ((offset == 0 && newHeight != oldHeight)) {//展开状态
                    //设置为展开状态的固定高度
                    newHeight = viewPagerHeight;
                    // When fully expanded again, the pager returns to its measured height; this
                    // branch runs only when the last applied height differs.
                    setDetailLayoutHeight(viewPagerHeight);
                    oldHeight = newHeight;
                } else if (Math.abs(offset) >= scrollHeight) {//完全收缩状态
                    // When fully collapsed, the pager grows by the whole scroll range so its
                    // bottom stays at the screen edge: viewPagerHeight 1000 with a range of 300
                    // gives 1300.
                    newHeight = viewPagerHeight + scrollHeight;
                    if (newHeight != oldHeight) {
                        setDetailLayoutHeight(newHeight);
                        oldHeight = newHeight;
                    }
                } else {
                    //在展开和收缩之间
                    newHeight = viewPagerHeight - offset;
                    // Between the two states the pager grows by the scrolled distance, so an
                    // offset of -120 gives 1120. Comparing with oldHeight skips a layout pass when
                    // nothing changed.
                    if (Math.abs(newHeight - oldHeight) > 0) {
                        setDetailLayoutHeight(newHeight);
                        oldHeight = newHeight;
                    }

                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // expanded drives both the top strip's click (related matches or expand) and the
                // swipe gate in dispatchTouchEvent.
                if (state == State.EXPANDED) {
                    //展开状态
                    expanded = true;
                } else if (state == State.COLLAPSED || state == State.IDLE) {
                    // On collapse or idle, the compact titles are refreshed and a swipe recorded
                    // by dispatchTouchEvent moves the tab one step: moveToLeft 1 steps back, and 2
                    // steps forward.
                    expanded = false;
                    updateTitleValue();
                    // Posted so the tab change happens after the current callback. The try keeps a
                    // failing setCurrentTab from breaking the listener.
                    runOnUiThread(() -> {
                        if (moveToLeft == 1) {
                            if (mPosition > 0)
                                mPosition--;
                        } else if (moveToLeft == 2) {
                            if (titles != null && mPosition < titles.size())
                                mPosition++;
                        }

                        try {
                            tabLayout.setCurrentTab(mPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        });

        // The header starts pinned, and loadDataFinish turns scrolling on once the tabs exist.
        setAppBarLayoutScrollDisable();

        BasketballDataManager.getInstance().detailMatchIdForBasketBall = getMatchId();
    }

    /**
     * Each view is sized separately by setViewHeight, whose own try keeps a null view or
     * non-RelativeLayout params from stopping the others.
     */
    private void mathTopViewHeight(){
        try {
            setViewHeight(getMatchTopLayout());
            setViewHeight(getDKPlayer());
            setViewHeight(getMatchWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewHeight( View view){
        try{
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The integer division happens first: a 1080 px wide screen gives 1080 / 16 = 67, then
            // 67 * 9 = 603 px rather than 607.5.
            params.height = DisplayUtil.getScreenWidth(mContext) / 16 * 9;
            view.setLayoutParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted to the tab strip so that it runs after the first layout pass, when heights are
     * measured. The expanded pager fills what is left below the header frame and the tabs: content
     * 2200, frame 600 and tab 130 give 1470. Both tracked heights start equal, so the listener's
     * first expanded callback does nothing.
     */
    private void setChildHeaderHeight() {
        tabLayout.post(() -> {
            int tabHeight = tabLayout.getHeight();
            int titleHeight = 0;
            if (getHeaderLayoutId() > 0) {
                titleHeight = frameLayout.getHeight();
            }
            int contentHeight = findViewById(android.R.id.content).getHeight();
            viewPagerHeight = contentHeight - titleHeight - tabHeight;
            oldHeight = viewPagerHeight;
            newHeight = viewPagerHeight;
            setDetailLayoutHeight(viewPagerHeight);
        });
    }


    /**
     * Applied only when the pager sits in a LinearLayout. runOnUiThread lets the offset listener
     * and posted code call it from any thread.
     */
    private void setDetailLayoutHeight(int viewPagerHeight) {
        runOnUiThread(() -> {
            if (viewPager.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.height = viewPagerHeight;
                viewPager.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * The spacer's parent must be a LinearLayout, or the cast throws.
     */
    protected void setStatusViewHeight(View statusView) {
        int statusBarHeight = statusHeight;
        LinearLayout.LayoutParams pre_params = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        pre_params.height = statusBarHeight;
        statusView.setLayoutParams(pre_params);
    }

    /**
     * Each of the three spacers takes the status bar height, so the content below starts under the
     * status bar.
     */
    protected void setNotchScreen() {
        setStatusViewHeight(statusView);
        setStatusViewHeight(statusView0);
        setStatusViewHeight(statusView2);
        // Collapsed, the header stops under the top bar (status bar and its 44dp row), so the tab strip stays below it.
        collapsingToolbarLayout.setMinimumHeight(statusHeight + DensityUtil.dp2px(44));
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Only states 200 and 100200 show the given text. Any other state shows the page error with no
     * message.
     */
    protected void showMatchInfoFail(int state, String error) {
        if (200 == state || 100200 == state) {
            showPageError(error);
        } else {
            showPageError("");
        }
    }

    /**
     * Expands without animation and sets expanded directly instead of waiting for onStateChanged,
     * so the next tap on the top strip already opens related matches.
     */
    public void unlockAppBarOpen() {
        appBarLayoutWrapper.setExpanded(true, false);
        appBarLayoutWrapper.setActivated(true);
        expanded = true;
    }

    /**
     * 收起 AppBar
     */
    public void lockAppBarClosed() {
        // Collapses without animation. dispatchTouchEvent calls it on an upward swipe over the
        // lower part of the screen.
        appBarLayoutWrapper.setExpanded(false, false);
        appBarLayoutWrapper.setActivated(false);
        expanded = false;
    }

    /**
     * Dispatches by view id from the listeners registered in bindEvent.
     */
    @Override
    protected void processClick(View view) {
        if (view.getId() == R.id.ivBackLayout2) {
            super.onBackPressed();
        } else if (view.getId() == R.id.ivCollectLayout2) {
            showBubble(view);
        } else if (view.getId() == R.id.iv_report_icon_top_1) {//悬浮球
            // The floating-ball toggle needs overlay permission and a loaded bean. An entry keyed
            // by the match id is removed if present; otherwise a new one is saved, with at most
            // five entries, and the activity finishes.
            if (!SuspensionWindow.checkFloatPermissionTip(this)) {
                return;
            }
            if (matchItemBean == null) {
                return;
            }
            if (SuspensionManager.getInstance().containsKey(String.valueOf(matchItemBean.matchId))) {
                SuspensionManager.getInstance().remove(String.valueOf(matchItemBean.matchId));
                ivReport1.setImageResource(R.drawable.xuanfu_01);
            } else {
                // With five saved entries nothing more is added, and confirming the dialog opens
                // the floating-window detail.
                if (SuspensionManager.getInstance().getSuspensionCount() >= 5) {
                    CommonTipSingleDialog commonTipDialog = new CommonTipSingleDialog(this, "浮窗已满，清理后继续新增");
                    commonTipDialog.setListener(new CommonTipSingleDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            SuspensionWindow.getInstance().goSuspensionWindowDetail();
                        }
                    });
                    commonTipDialog.show();
                    return;
                }

                // The label joins the host and guest full names with " VS ", and the type comes
                // from getSuspensionType for this subclass.
                SuspensionData data = new SuspensionData(
                        String.valueOf(matchItemBean.matchId),
                        matchItemBean.getHostTeamLogo(),
                        matchItemBean.getHostTeamFullName() + " VS " + matchItemBean.getGuestTeamFullName(),
                        getSuspensionType(),
                        System.currentTimeMillis()
                );
                SuspensionManager.getInstance().save(data);
                ivReport1.setImageResource(R.drawable.xuanfu_02);
                finish();
            }
        } else if (view.getId() == R.id.rl_scroll_top_layout) {
            // While expanded, the top strip opens the related-matches dialog with the league
            // fields stored by loadRelateMatches; while collapsed it only expands the header. The
            // arrow flips up now and back down when the dialog reports its dismissal through
            // LiveEventBus.
            if (expanded) {
                if (TextUtils.isEmpty(jsonMatchListString) && !"[]".equals(jsonMatchListString)) {
                    return;
                }
                tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0);
                Intent intent = new Intent(this, MatchRelateActivityDialog.class);
                intent.putExtra("leagueId", leagueId);
                intent.putExtra("leagueLogo", leagueLogo);
                intent.putExtra("leagueName", leagueName);
                intent.putExtra("seasonId", seasonId);
                intent.putExtra("sportType", getSportType());
                intent.putExtra("relateMatchList", jsonMatchListString);
                startActivity(intent);

            } else {
                unlockAppBarOpen();
            }
        } else if (view.getId() == R.id.tx_left_support) {// 左边投票

            // Voting needs login and a match status of 1, or no bean yet; any other status goes to
            // showMatchToast. A vote recorded in the survey, per isVoted, blocks a second one. The
            // left button sends 1 and the right sends 2, the same types that isVoted checks.
            if (LoginManager.isLogin()) {

                if (matchItemBean != null && matchItemBean.getMatchStatus() != 1) {
                    showMatchToast(matchItemBean.getMatchStatus());

                } else if (isVoted()) {
                    ToastUtils.showToast("你已经投过票啦");
                } else {
                    showDialogLoading("主队投票中...");
                    commonMatchVM.vote(String.valueOf(matchId), 1);
                }
            } else {
                NavigationUtils.toLogin(this);
            }


        } else if (view.getId() == R.id.tx_right_support) {// 右边投票
            if (LoginManager.isLogin()) {
                if (matchItemBean != null && matchItemBean.getMatchStatus() != 1) {
                    showMatchToast(matchItemBean.getMatchStatus());

                } else if (isVoted()) {
                    ToastUtils.showToast("你已经投过票啦");
                } else {
                    showDialogLoading("客队投票中...");
                    commonMatchVM.vote(String.valueOf(matchId), 2);
                }
            } else {
                NavigationUtils.toLogin(this);
            }
        }
    }

    /**
     * Status 1, or any value outside 2 to 4, shows no toast.
     */
    private void showMatchToast(int matchStatus) {
        switch (matchStatus) {
            case 2:
                ToastUtils.showToast("比赛已经开始啦");
                break;
            case 3:
                ToastUtils.showToast("比赛已经结束啦");
                break;
            case 4:
                ToastUtils.showToast("比赛已经取消啦");
                break;
        }
    }

    /**
     * Switches to the UI thread because view-model callbacks reach it. A non-empty URL becomes
     * mVidM3u8Url and restarts playback; null or empty, as sent on failure, only shows a toast.
     */
    public void setVideoPlayUrlComplete(String url) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(url)) {
                mVidM3u8Url = url;
                startVideoLive();
            } else {
                showToastMsgShort(getString(R.string.match_no_info));
            }
        });
    }

    /**
     * Expects matchItemBean to be set, since later lines read it without a null check;
     * startVideoLive and playVideoLive ensure that. The controller and its overlay components are
     * built only on the first call. Every call then rebinds the line-switch listeners, picks the
     * URL and player factory for mVideoLine, and starts playback.
     */
    protected void initDKPlayer() {
        if (getDKPlayer() != null) {
            if (controller == null) {
                controller = new StandardVideoController(this);
                controller.setEnableOrientation(true);
                controller.setAdaptCutout(true);
                controller.setCanChangePosition(false);

                MatchPrepareView prepareView = new MatchPrepareView(this);

                MatchErrorView errorView = new MatchErrorView(this);

                liveControlView = new MatchLiveControlView(this);

                titleView = new MatchTitleView(this);
                titleView.setOnBackListener(new View.OnClickListener() {//返回按钮监听
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                CompleteView completeView = new CompleteView(this);

                MatchGestureView gestureView = new MatchGestureView(this);

                watermarkView = new MatchWatermarkView(this);
                // WaterMarkMatchManager reports watermark changes to checkWaterMarkView, and
                // onDestroy removes this listener.
                WaterMarkMatchManager.INSTANCE.addListener(new WaterMarkMatchManager.StatusChance() {
                    @Override
                    public void call(boolean isShow, @Nullable String content) {
                        checkWaterMarkView(isShow, content);
                    }
                });

                controller.addControlComponent(watermarkView, prepareView, errorView, liveControlView, titleView, completeView, gestureView);

                getDKPlayer().setVideoController(controller);
                getDKPlayer().setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                    private boolean hasAddRunnable;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        // 全屏时隐藏悬浮窗
                        if (11 == playerState) {
                            SuspensionWindow.getInstance().hide(BaseMatchActivity.this);
                        } else {
                            SuspensionWindow.getInstance().show(BaseMatchActivity.this);
                        }
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        // Keeps the watermark manager's live flag in step with the player on every
                        // state change.
                        WaterMarkMatchManager.INSTANCE.setLiving(getDKPlayer().isPlaying());
                        if (playState == 5) {
                            if (matchItemBean != null && !matchItemBean.isMatchFinished()) {
                                if (mVideoLine == 1 && (count < 15) && !TextUtils.isEmpty(matchItemBean.getVid())) {
                                    matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
                                    mHandler.removeCallbacks(reportRunable);
                                }
                            }
                        }
                        // Because && binds tighter than ||, this reads as (bean finished) or
                        // isMatchFinished. States 6 and 1 schedule runnable once, 30 s later,
                        // guarded by hasAddRunnable. Other states except 5 and -1 cancel it, while
                        // 5 and -1 cancel it and leave player mode at once.
                        if (matchItemBean != null && matchItemBean.isMatchFinished() || isMatchFinished) {
                            if (playState != 5 && playState != -1) {
                                if (playState == 6 || playState == 1) {
                                    if (mHandler != null && runnable != null && !hasAddRunnable) {
                                        mHandler.postDelayed(runnable, 30 * 1000);
                                        hasAddRunnable = true;
                                    }
                                } else {
                                    if (mHandler != null && runnable != null) {
                                        mHandler.removeCallbacks(runnable);
                                        mHandler.removeCallbacks(reportRunable);
                                        hasAddRunnable = false;
                                    }
                                }
                            } else {
                                if (mHandler != null && runnable != null) {
                                    mHandler.removeCallbacks(runnable);
                                    mHandler.removeCallbacks(reportRunable);
                                    hasAddRunnable = false;
                                }
                                exitPlayerModel();
                            }
                        }
                    }
                });

                if (titleView != null) {
                    if (matchItemBean != null && !TextUtils.isEmpty(matchItemBean.getLeagueName())) {
                        titleView.setTitle(matchItemBean.getLeagueName());
                    }
                }
                setShareScreen();
            }

            if (titleView != null) {
                if (matchItemBean != null && matchItemBean.getVideoSources() > 1) {
                    titleView.showSignalNameView(false);
                } else {
                    titleView.showSignalNameView(false);
                }
                if (liveControlView != null) {
                    if (matchItemBean != null && matchItemBean.getVideoSources() > 1) {
                        liveControlView.setDefinitionTxt(getSignalName(mVideoLine));
                    }
                }
                // Both the control view's definition button and the title view's switch toggle the
                // line through videoChange(true).
                liveControlView.setSelectDefinitionListener(new View.OnClickListener() {//视频线路切换
                    @Override
                    public void onClick(View view) {
                        videoChange(true);
                    }
                });
                titleView.setOnSwitchListener(new MatchTitleView.OnSwitchListener() {// 视频线路 切换
                    @Override
                    public void onSwitch(TextView tvSwitch) {
                        videoChange(true);
                    }
                });

            }
            // Orientation is turned on again each time, because exitPlayerModel and onBackPressed
            // turn it off before releasing the player.
            controller.setEnableOrientation(true);
            // onResume passes null to setVideoController before handlerSuccessEnd leads back here;
            // this reattaches the standard controller when the player reports none.
            if (getDKPlayer().getVideoController() == null) {
                getDKPlayer().setVideoController(controller);
            }
            String lastPlayUrl = "";
            Map<String, String> lastMap = null;
            if (mVideoLine == 0 || mVideoLine == 2) {
                if (!TextUtils.isEmpty(matchItemBean.getVideoUrl())) {
                    lastPlayUrl = matchItemBean.getVideoUrl();
                    sharePlayUrl = matchItemBean.getRtmpUrl();//投屏地址
                    if (TextUtils.isEmpty(sharePlayUrl)) {
                        sharePlayUrl = mVidM3u8Url;
                    }
                }
            } else if (mVideoLine == 1) {
                if (!TextUtils.isEmpty(mVidM3u8Url)) {
                    lastPlayUrl = mVidM3u8Url;
                    sharePlayUrl = mVidM3u8Url;
                    if (TextUtils.isEmpty(sharePlayUrl)) {
                        if (matchItemBean != null)
                            sharePlayUrl = matchItemBean.getRtmpUrl();//投屏地址
                    }
                }
            }
            // The player is released only when its current URL is empty or different, so starting
            // again with the same stream skips the release.
            String playingUrl = getDKPlayer().getmUrl() == null ? "" : getDKPlayer().getmUrl();
            if (TextUtils.isEmpty(playingUrl) || !playingUrl.equals(lastPlayUrl)) {
                getDKPlayer().release();
            }
            lastMap = new HashMap<>();
            // Every request carries a Referer header whose value comes from getVideoPlayUrl.
            lastMap.put("Referer", getVideoPlayUrl());

            if (!TextUtils.isEmpty(lastPlayUrl) && mVideoLine == 1) {
                getDKPlayer().setPlayerFactory(ExoMediaPlayerFactory.create());
            } else {
                if (!TextUtils.isEmpty(matchItemBean.getLiveFlvUrl())) {
                    getDKPlayer().setPlayerFactory(IjkPlayerFactory.create());
                } else if (!TextUtils.isEmpty(matchItemBean.getRtmpUrl())) {
                    getDKPlayer().setPlayerFactory(ExoMediaPlayerFactory.create());
                } else {
                    getDKPlayer().setPlayerFactory(IjkPlayerFactory.create());
                }
            }

            // When the launch params carry play type 1 for this same match, the URL and headers
            // that playVideoLive stored from those params replace the line's choice, so the stream
            // continues with that address.
            if (params != null && params.getPlayType() == 1) {
                if (params.getMatchId() == getMatchId()) {
                    lastPlayUrl = playUrl;
                    lastMap = map;
                }
            }

            playUrl = lastPlayUrl;
            map = lastMap;
            getDKPlayer().setUrl(lastPlayUrl, lastMap);
            getDKPlayer().start();
            // The player is registered with VideoPlayManager as living; exitPlayerModel and
            // recoverView set the living state back to false.
            VideoPlayManager.getInstance().init(getSupportFragmentManager(), getDKPlayer(), false);
            VideoPlayManager.getInstance().setLivingState(true);
            VideoPlayManager.getInstance().startCountdown();
        }
    }

    public void initBandwidthReport(boolean hasAnim) {
        mHandler.removeCallbacks(reportRunable);
        if (hasAnim) {//动画直播不执行流量上报操作
            return;
        }

        if (!isSdVideo() || !isBanwidthSwitchOpen() || getBanwidthSwitchIntervals() == 0) {
            return;
        }
        lastBandwidth = TraficcUtil.getUidRxBytes(this);
        mHandler.postDelayed(reportRunable, getBanwidthSwitchIntervals());
    }

    private boolean isSdVideo() {
        return mVideoLine == 0 || mVideoLine == 2;
    }

    /**
     * Both settings come from SpUtil with defaults of off and 0, so reporting stays off until they
     * are stored.
     */
    private boolean isBanwidthSwitchOpen() {
        return SpUtil.getBoolean("flow_config_switch", false);
    }

    private int getBanwidthSwitchIntervals() {
        int m = SpUtil.getInt("flow_config_up_Intervals", 0);
        return m;
    }

    /**
     * The share button is hidden here, but its selected state still reflects whether DLNA is
     * connected for this match id. The first tap only installs the real handler. After that, taps
     * at least 800 ms apart leave full screen and either ask to stop casting when selected, or
     * open the device list with sharePlayUrl, showing a toast when no address is known.
     */
    private void setShareScreen() {

        if (titleView != null && titleView.getShareSreenView() != null) {
            titleView.getShareSreenView().setVisibility(View.GONE);
            titleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnect() && DlnaManager.getInstance().isSameTagId("" + matchId));

            titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {

                        private long lastTime = 0;

                        @Override
                        public void onClick(View v) {
                            if (System.currentTimeMillis() - lastTime < 800) return;
                            lastTime = System.currentTimeMillis();
                            stopFullScreen();
                            if (titleView.getShareSreenView().isSelected()) {
                                ChoiceDialog dialog = new ChoiceDialog(BaseMatchActivity.this, "关闭投屏?");
                                dialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void sure() {
                                        dialog.dismiss();
                                        DlnaManager.getInstance().stopPlay();
                                    }
                                });
                                dialog.show();
                            } else {
                                if (TextUtils.isEmpty(sharePlayUrl)) {
                                    ToastUtils.showToast(R.string.main_not_get_video_url);
                                    return;
                                }
                                DeviceListDialog dialog = new DeviceListDialog();
                                dialog.setVideoUrl(sharePlayUrl, "" + matchId);
                                dialog.showDialog(getSupportFragmentManager());
                            }
                        }
                    });
                }
            });

        }
    }


    @Override
    public void onScreenOn() {
        super.onScreenOn();
        isScreenOnLoad = 1;
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        isScreenOnLoad = 0;
    }

    /**
     * isScreenOnLoad starts at -1; screen on sets it to 1 and screen off to 0. An unlock reloads
     * only when the value is already 2, meaning the previous event handled here was also an
     * unlock, and every unlock then sets it to 2.
     */
    @Override
    public void userPresent() {//解锁屏幕监听
        super.userPresent();
        if (isScreenOnLoad == 2) {
            loadData();
        }
        isScreenOnLoad = 2;

    }

    protected int isScreenOnLoad = -1;

    /**
     * Shared retry counter: joinChatRoom stops retrying at 3 and the player's state-5 refetch
     * stops at 15. Nothing in this class resets it.
     */
    private int count = 0;
    /**
     * Starts true to match the expanded header. onStateChanged, unlockAppBarOpen and
     * lockAppBarClosed update it.
     */
    private boolean expanded = true;
    /**
     * When true, checkLiveStatus accepts any match status, so playback and floating-window
     * decisions skip the finished, cancelled and unstarted checks.
     */
    public boolean isCanPlay = false;

    /**
     * Acts only after onPause has set mPause. The picture-in-picture window is closed, and a
     * visible web view or player has its controller cleared before the animation restarts or the
     * player resumes; handlerSuccessEnd then rebuilds page-level playback. initSuspensionView runs
     * on every resume, so the floating-ball and collect icons follow the current SuspensionManager
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mPause) {
            if (PIPManagerMatch.getInstance().isShowing()) {
                PIPManagerMatch.getInstance().dismiss();
            }

            if (getMatchWebView() != null && ViewUtils.INSTANCE.isVisible(getMatchWebView())) {

                if (isAnimShowing) {
                    getMatchWebView().setVideoController(null);
                    startAnimLive(hadStartAnimUrl, is45);
                }
            }
            if ((getDKPlayer() != null) && ViewUtils.INSTANCE.isVisible(getDKPlayer())) {

                if (isLiving) {
                    getDKPlayer().setVideoController(null);
                    getDKPlayer().resume();
                }
            }
            handlerSuccessEnd();

            mPause = false;
        }

        initSuspensionView();
    }

    boolean mPause = false;
    /**
     * Finger-down position recorded by dispatchTouchEvent. moveToLeft holds the swipe result (0
     * none, 1 rightward, 2 leftward) for onStateChanged.
     */
    private float x1 = 0, y1 = 0;
    private int moveToLeft = 0;

    protected ScoreAnimationHelper scoreAnimationHelper;
    /**
     * Created during construction, so it posts to the main thread. It carries runnable,
     * reportRunable, the delayed animation preload and the params replay, and onDestroy clears
     * them all.
     */
    protected Handler mHandler = new Handler();
    /**
     * Static, so every instance shares it. onNewIntent compares against the value written by the
     * latest onBeforeCreate or accepted relaunch.
     */
    protected static long lastOnCreateTime;
    /**
     * onBackPressed ignores presses within 600 ms of this time.
     */
    protected long onStartTime;

    /**
     * A visible player leaves full screen first, and is paused unless enableFloatWindow allows a
     * floating window. In that case PIPManagerMatch takes the player with a picture-in-picture
     * controller that carries the current URL, headers and match data, and the back button is
     * hidden. With no player view, a floating-capable animation moves to the window through
     * showMatchAnimation instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getDKPlayer() != null) {
            if (ViewUtils.INSTANCE.isVisible(getDKPlayer())) {
                if (getDKPlayer().isFullScreen()) {
                    if (controller != null) {
                        controller.toggleFullScreen(BaseMatchActivity.this);
                    }
                }

                if (!enableFloatWindow() || getDKPlayer().isFullScreen()) {
                    getDKPlayer().pause();
                }
            }

            if (enableFloatWindow()) {
                if (getDKPlayer() != null && !getDKPlayer().isFullScreen()) {
                    LivePIPController controller = new LivePIPController(AppUtils.getApplication());
                    controller.disableOrientation();
                    LivePIPViewMatch pipView = new LivePIPViewMatch(AppUtils.getApplication());
                    pipView.setMatchData(getMatchId(), getSportType());
                    pipView.setPlayType(1);
                    pipView.setMap(map);
                    pipView.setPlayUrl(playUrl);
                    controller.addControlComponent(pipView);
                    getDKPlayer().setVideoController(controller);
                    PIPManagerMatch.getInstance().show(vid, getDKPlayer());
                    isShowPIP = true;
                    ivBackLayout2.setVisibility(View.GONE);//小窗播放时隐藏返回按钮
                }

            }
        } else {
            if (getMatchWebView() != null && animIsCanFloat) {

                if (FloatWindowManagerMatch.getInstance().isFloatWindowAvailable(getBaseContext())) {
                    getMatchWebView().setVisibility(View.VISIBLE);
                    showMatchAnimation();
                }
            }
        }
        mPause = true;

    }

    boolean isShowPIP;

    /**
     * Same hand-off as for video but with play type 2. The picture-in-picture view gets the last
     * animation URL and the is45 flag instead of a stream URL and headers.
     */
    private void showMatchAnimation() {
        LivePIPController controller = new LivePIPController(AppUtils.getApplication());
        controller.disableOrientation();
        LivePIPViewMatch pipView = new LivePIPViewMatch(AppUtils.getApplication());
        pipView.setMatchData(getMatchId(), getSportType());
        pipView.setPlayType(2);
        pipView.setStartAnimUrl(hadStartAnimUrl);
        pipView.setIs45(is45);
        controller.addControlComponent(pipView);
        getMatchWebView().setVideoController(controller);
        PIPManagerMatch.getInstance().show(vid, getMatchWebView());

    }


    /**
     * Returns the page to its info layout: vote strip back, transparent status bar, header shown,
     * scrolling on and living state off. A player is taken out of full screen, hidden and
     * released. With no player, a floating-capable animation is closed through onBackPressed.
     * Overrides must call super.
     */
    @CallSuper
    protected void exitPlayerModel() {
        voteView.setVisibility(View.VISIBLE);
        statusView.setBackgroundColor(getResources().getColor(R.color.transparent));
        setStatusView(false);
        setBackBTVisibility(true);
        showCollectView();
        setAppBarLayoutScrollEnable();
        VideoPlayManager.getInstance().setLivingState(false);

        if (getDKPlayer() != null) {
            if (getDKPlayer().getVisibility() == View.VISIBLE) {
                getDKPlayer().setVisibility(View.GONE);
                setStatusView(false);
            }
            try {
                if (getDKPlayer().isFullScreen()) {
                    if (controller != null) {
                        controller.toggleFullScreen(BaseMatchActivity.this);
                    }
                }
                controller.setEnableOrientation(false);
                getDKPlayer().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getMatchWebView() != null) {
            if (!animIsCanFloat) return;
            onBackPressed();
        }
    }

    /**
     * True only when the live-status check passes, the player is playing, the activity is not
     * finishing for a relaunch (isCloneSelf) or a kick-out, and the floating window is available.
     */
    protected boolean enableFloatWindow() {
        return isPlaying() && !isCloneSelf && !isKickout &&
                FloatWindowManagerMatch.getInstance().isFloatWindowAvailable(getBaseContext());
    }

    /**
     * Returns true when isCanPlay is set, when the bean is null or living, or when its status fits
     * none of the three cases. Only finished, cancelled and unstarted matches show a toast and
     * return false.
     */
    protected boolean checkLiveStatus(MatchItemBean matchDetail) {
        if (isCanPlay) return true;
        try {
            if (matchDetail != null && !matchDetail.isMatchLiving()) {
                int errorStrId = 0;
                if (matchDetail.isMatchFinished()) {
                    errorStrId = R.string.match_no_finished;
                } else if (matchDetail.isMatchCanceled()) {
                    errorStrId = R.string.match_cancelled;
                } else if (matchDetail.isMatchUnStarted()) {
                    errorStrId = R.string.match_un_started;
                }
                if (errorStrId != 0) {
                    showToastMsgShort(getString(errorStrId));
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Both callers make sure a bean exists. This resets the pending swipe and builds the pager
     * from the lists that initTabPages fills.
     */
    protected void loadDataFinish() {

        moveToLeft = 0;

        // Test matches register their room with GrayImHelper using the bean's IM type; onDestroy
        // removes it by match id.
        if (matchItemBean.isTest())
            GrayImHelper.getInstance().addRoomId(String.valueOf(getMatchId()), matchItemBean.getShowImType());

        initTabPages();

        tabLayout.setSnapOnTabClick(true);

        viewPagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps every page alive, so 4 fragments give a limit of 3. With one fragment, the value 0
        // is below ViewPager's minimum and it uses 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);


        // Each selection records mPosition, sends the click event, shows the animation container
        // only on the tab titled 聊球, and enters the chat room when the page is a
        // MatchLiveChatFragment.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                sendClickEvent(position);

                if (fragments == null || position >= fragments.size()) return;
                findView(R.id.fl_match_live_animation).setVisibility(titles.get(position).equals("聊球") ? View.VISIBLE : View.GONE);
                Fragment fragment = fragments.get(position);
                if (fragment instanceof MatchLiveChatFragment) {
                    MatchLiveChatFragment frag = (MatchLiveChatFragment) fragments.get(position);
                    frag.enterChatRoom();
                }
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setViewPager(viewPager, titles);

        // From here on matchId follows the loaded bean, so later requests and events use that id.
        if (matchItemBean != null)
            matchId = matchItemBean.getMatchId();
        setAppBarLayoutScrollEnable();


        // Each compact team name gets half the width left after 60 dp on each side: at 1080 px and
        // density 3, (1080 - 360) / 2 = 360 px.
        int titleViewItemWith = (com.galvarel.app.base.common.utils.ScreenUtils.getScreenWidth(this) - DensityUtil.dp2px(60 + 60)) / 2;
        RelativeLayout.LayoutParams hostParams = (RelativeLayout.LayoutParams) tvTitle2Host.getLayoutParams();
        hostParams.width = titleViewItemWith;

        RelativeLayout.LayoutParams guestParams = (RelativeLayout.LayoutParams) tvTitle2Guest.getLayoutParams();
        guestParams.width = titleViewItemWith;


        updateTitleValue();

        hidePageLoading();
        joinChatRoom();

        // A positive, in-range mPosition left from before a reload is kept. Otherwise the tab
        // named by the tabName extra is chosen, or else the first tab.
        runOnUiThread(() -> {

            if (mPosition < titles.size() && mPosition > 0) {
                tabLayout.setCurrentTab(mPosition);
            } else {
                tabLayout.setCurrentTab(getDefaultPage());
            }
        });

        // 延迟预加载动画页面
        mHandler.postDelayed(() -> {
            // Preloads only when an animation URL exists and the web view is not already showing.
            // The URL gets a fresh _tt timestamp from getAnimUrl, and the view is loaded with is45
            // false.
            if (matchItemBean != null && matchItemBean.getAnimUrl() != null && !matchItemBean.getAnimUrl().isEmpty() && getMatchWebView() != null && getMatchWebView().getVisibility() != View.VISIBLE) {
                getMatchWebView().preloadUrl(getAnimUrl(matchItemBean.getAnimUrl()), getSportType(), false);
            }
        }, 100);

        // The two ids are joined as strings, not added, to form the picture-in-picture key.
        vid = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();


    }

    private void sendClickEvent(int position) {
        if (titles.size() < position) return;
        MatchDetailUtils.sendDetailClickEvent(mContext, titles.get(position), matchId, getSportType());
    }


    public abstract int getSportType();


    protected void handlerSuccessEnd() {
        if (getMatchWebView() != null && getMatchWebView().getVisibility() == View.VISIBLE) {
            if (matchItemBean != null && matchItemBean.isMatchFinished()) {
                if (getDKPlayer() != null && !getDKPlayer().isPlaying()) {
                    exitPlayerModel();
                }
            } else {
                setPlayerModel();
            }
        }
        if (getDKPlayer() != null && getDKPlayer().getVisibility() == View.VISIBLE) {
            if (matchItemBean != null && matchItemBean.isMatchFinished() && !getDKPlayer().isPlaying()) {
                exitPlayerModel();
                getDKPlayer().setVisibility(View.GONE);
                setStatusView(false);
                try {
                    getDKPlayer().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setPlayerModel();
                if (mVideoLine == 0) {
                    startVideoLive();
                } else if (!TextUtils.isEmpty(mVidM3u8Url)) {
                    startVideoLive();
                } else {
                    if (matchItemBean != null)
                        matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
                }
            }
        }
        // PCLiveAnimationFragment goes into fl_match_live_animation, the container that
        // onPageSelected shows only on the chat tab.
        addFragment(PCLiveAnimationFragment.newInstance(liveRoomParams), R.id.fl_match_live_animation, PCLiveAnimationFragment.class.getName());

        if (params != null) {
            // Runs after 500 ms. Play type 1 resumes a stream and type 2 an animation, in both
            // cases only for this same match id and after the picture-in-picture window is
            // dismissed. params is then cleared, so later calls and initDKPlayer no longer see it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (params != null && params.getPlayType() == 1) {
                        if (params.getMatchId() == getMatchId()) {
                            PIPManagerMatch.getInstance().dismiss();
                            playVideoLive(params.getPlayUrl(), params.getMap());
                        }
                    } else if (params != null && params.getPlayType() == 2) {
                        if (params.getMatchId() == getMatchId()) {
                            PIPManagerMatch.getInstance().dismiss();
                            playAnimLive(params.getStartAnimUrl(), params.isIs45());
                        }
                    }
                    params = null;

                }
            }, 500);


        }

        initSuspensionView();
    }

    /**
     * The xuanfu_02 icon marks an existing entry, xuanfu_03 a full list of five, and xuanfu_01
     * room to add. The collect icon, once the bubble has been shown, follows the bean's focus.
     */
    private void initSuspensionView() {
        if (ivCollectView != null) {
            if (matchItemBean != null && matchItemBean.focus == 1) {
                ivCollectView.setSelected(true);
            } else {
                ivCollectView.setSelected(false);
            }
        }
        if (matchItemBean != null
                && SuspensionManager.getInstance().containsKey(String.valueOf(matchItemBean.matchId))) {
            ivReport1.setImageResource(R.drawable.xuanfu_02);// 已加入浮窗
        } else if (SuspensionManager.getInstance().getSuspensionCount() >= 5) {//用户浮窗满了
            ivReport1.setImageResource(R.drawable.xuanfu_03);
        } else {//未加入浮窗
            ivReport1.setImageResource(R.drawable.xuanfu_01);
        }
    }

    /**
     * Used to replay launch params. The angle label is always shown, but the switch opens
     * showAnimDialog only when both the flat and the oblique URLs exist. The web view is detached
     * and added again so that it ends up in animationContainer, and the URL loads with a fresh
     * timestamp.
     */
    protected void playAnimLive(String url, boolean is45) {
        if (TextUtils.isEmpty(url)) return;
        voteView.setVisibility(View.GONE);
        animationContainer.setVisibility(View.VISIBLE);

        if (matchWebView == null) {
            matchWebView = new MatchWebView(BaseMatchActivity.this);
        }

        animationContainer.removeView(matchWebView);
        matchWebView.showBackView();
        matchWebView.showSignalNameView(true);
        matchWebView.setSignalName(is45 ? "看台视角" : "平面视角");


        matchWebView.setOnSwitchListener(new MatchWebView.OnSwitchListener() {
            @Override
            public void onSwitch(TextView textView) {
                if (matchItemBean == null) return;
                if (!StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("")
                        && !StringUtils.checkNull(matchItemBean.getObliqueAnimUrl()).equals("")) {
                    showAnimDialog();
                }
            }
        });

        matchWebView.setEnableOrientation(true, this);
        addView(animationContainer, matchWebView);

        if (getMatchWebView() == null) return;
        setPlayerModel();
        setBackBTVisibility(false);
        getMatchWebView().setVisibility(View.VISIBLE);
        setStatusView(true);
        if (!TextUtils.isEmpty(getAnimUrl(url))) {
            animIsCanFloat = true;
            getMatchWebView().setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
            matchWebView.setPageErrorRetryListener(v -> {
                if (matchWebView != null) {
                    getMatchWebView().loadUrl(getAnimUrl(url), getSportType(), is45);
                }
            });
            this.is45 = is45;
            hadStartAnimUrl = url;
            getMatchWebView().loadUrl(getAnimUrl(url), getSportType(), is45);
        }

        animIsCanFloat = true;
        isAnimShowing = true;
        isLiving = false;
    }

    /**
     * Stores url and map before any check, so initDKPlayer can pick them up through its
     * launch-params branch. Unlike startVideoLive, it skips the per-line URL check and the
     * bandwidth report setup.
     */
    protected void playVideoLive(String url, Map<String, String> map) {
        this.playUrl = url;
        this.map = map;
        voteView.setVisibility(View.GONE);
        if (matchItemBean == null) return;
        if (!checkLiveStatus(matchItemBean)) return;
        if (rlMatchVoteContainer != null) {
            rlMatchVoteContainer.setVisibility(View.GONE);
        }
        videoContainer.setVisibility(View.VISIBLE);

        if (dkVideoView == null) {
            dkVideoView = new DKVideoView(AppContext.getAppContext());
        }

        videoContainer.removeView(dkVideoView);
        addView(videoContainer, dkVideoView);

        if (getDKPlayer() == null) return;
        isPlayer = true;
        setPlayerModel();
        setVisibility(getDKPlayer(), true);
        setBackBTVisibility(false);
        initDKPlayer();
        isLiving = true;
        isAnimShowing = false;
    }

    /**
     * commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, and any
     * exception is caught and logged.
     */
    private void addFragment(Fragment fragment, int containerViewId, String tag) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragmentByTag = fm.findFragmentByTag(tag);
            FragmentTransaction ft = fm.beginTransaction();
            if (fragmentByTag != null) {
                ft.remove(fragmentByTag);
                ft.commitAllowingStateLoss();
            }
            ft.add(containerViewId, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads names, scores, status and the time tag from the subclass getters, so a subclass
     * changes the bar only by overriding those getters.
     */
    protected void updateTitleValue() {
        tvTitle2Host.setText(getLeftTeamName());
        tvTitle2Guest.setText(getRightTeamName());

        tvHeaderHostScore.setText(getHostScore());
        tvHeaderGuestScore.setText(getGuestScore());

        setStatusValue();
        tvHeaderStatusTag.setVisibility(isShowTimeTag()?View.VISIBLE:View.GONE);
        tvHeaderStatusTag.show(isShowTimeTag());
    }

    public String getTextLen3(String teamName) {
        // 仅运动类型 1 时截取前三个字
        if (getSportType() != 1) {
            return teamName;
        }
        // If SubStringUtil throws, the full name is returned.
        try {
            return SubStringUtil.subString(teamName, 3);
        } catch (Exception e) {
            return teamName;
        }
    }

    /**
     * Joins the chat room again whenever connectivity returns, unless the activity is finishing.
     */
    @Override
    public void onNetworkChanger(boolean network) {
        if (!network || isFinishing()) return;
        joinChatRoom();
    }

    /**
     * Skipped with no bean, when multi-room is off, or when the room id is empty. On success the
     * push layer records this as the joined detail room. On failure it retries at once unless the
     * code is 415 or count has reached 3, so starting from 0 there are at most four attempts.
     */
    private void joinChatRoom() {
        if (matchItemBean == null || !PushUtils.getInstance().isOpenMultiRoom()
                || TextUtils.isEmpty(matchItemBean.getRoomId())) return;
        PushUtils.getInstance().joinChatRoom(String.valueOf(matchItemBean.getRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                try {
                    PushUtils.getInstance().setJoinDetailRoom(getRoomId().intValue(), matchItemBean.matchId, matchItemBean.sportId, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code) {
                try {
                    if (isFinishing()) return;
                    if (code == 415 || count >= 3) return;
                    count++;
                    joinChatRoom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same guards as joinChatRoom. The detail-room flag is cleared at once, without
     * waiting for the leave callback.
     */
    private void leaveChatRoom() {
        if (matchItemBean == null || !PushUtils.getInstance().isOpenMultiRoom()
                || TextUtils.isEmpty(matchItemBean.getRoomId())) return;
        PushUtils.getInstance().leaveChatRoom(String.valueOf(matchItemBean.getRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code) {
            }
        });
        PushUtils.getInstance().setJoinDetailRoom(getRoomId().intValue(), matchItemBean.matchId, matchItemBean.sportId, false);

    }

    /**
     * Picks the tab whose title equals the tabName extra; an absent or unknown name gives 0.
     */
    protected int getDefaultPage() {
        String tabName = getIntent().getStringExtra("tabName");
        if (!TextUtils.isEmpty(tabName) && titles.contains(tabName)) {
            return titles.indexOf(tabName);
        }
        return 0;
    }

    protected void startVideoLive() {
        initBandwidthReport(false);
        voteView.setVisibility(View.GONE);

        if (matchItemBean == null) return;
        if (!checkLiveStatus(matchItemBean)) return;

        if (rlMatchVoteContainer != null) {
            rlMatchVoteContainer.setVisibility(View.GONE);
        }

        videoContainer.setVisibility(View.VISIBLE);

        if (dkVideoView == null) {
            dkVideoView = new DKVideoView(AppContext.getAppContext());
        }

        videoContainer.removeView(dkVideoView);
        addView(videoContainer, dkVideoView);

        if (getDKPlayer() == null) return;
        boolean hasVideo = false;
        if (mVideoLine == 0) {
            try {
                hasVideo = matchItemBean.isHasVideoLiveUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mVideoLine == 1) {
            hasVideo = matchItemBean.isHasVideoVidUrl();
        }

        if (!hasVideo) {
            showToastMsgShort(getString(R.string.match_no_info));
        } else {
            isPlayer = true;
            setPlayerModel();
            setVisibility(getDKPlayer(), true);
            setBackBTVisibility(false);
            initDKPlayer();
            isLiving = true;
            isAnimShowing = false;
        }
    }

    /**
     * Toggles the whole match header layout, not only the back button, and does nothing when the
     * layout has no such view.
     */
    private void setBackBTVisibility(boolean isVisibility) {
        if (findViewById(R.id.ll_match_header_layout) != null) {
            findViewById(R.id.ll_match_header_layout).setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends a _tt timestamp so that each load uses a distinct URL: an address without a query
     * gets ?_tt=, and one with a query gets &_tt=. URI.create throws on a malformed address.
     */
    private String getAnimUrl(String animUrl) {
        if (TextUtils.isEmpty(animUrl)) {
            return "";
        } else {
            URI uri = URI.create(animUrl);
            String query = uri.getQuery();
            String newUrl;
            if (TextUtils.isEmpty(query)) {
                newUrl = animUrl + "?_tt=" + System.currentTimeMillis();
            } else {
                newUrl = animUrl + "&_tt=" + System.currentTimeMillis();
            }
            return newUrl;
        }

    }


    /**
     * Last choice in the angle dialog, -1 before any choice; it is passed back so the dialog marks
     * it.
     */
    private int animIndex = -1;
    /**
     * Set once an animation has been started. onPause reads it to move the animation into a
     * floating window, and exitPlayerModel reads it to close the animation.
     */
    private boolean animIsCanFloat = false;

    /**
     * Same flow as playAnimLive, except that the angle switch is shown only when both the flat and
     * the oblique URLs exist, and a non-null bean is required. showAnimDialog and onResume call
     * it.
     */
    protected void startAnimLive(String url, boolean is45) {
        voteView.setVisibility(View.GONE);

        animationContainer.setVisibility(View.VISIBLE);

        if (matchWebView == null) {
            matchWebView = new MatchWebView(BaseMatchActivity.this);
        }
        animationContainer.removeView(matchWebView);
        matchWebView.showBackView();
        boolean hasOneMore = !StringUtils.checkNull(matchItemBean.getAnimUrl()).equals("")
                && !StringUtils.checkNull(matchItemBean.getObliqueAnimUrl()).equals("");
        if (hasOneMore) {
            matchWebView.showSignalNameView(true);
        } else {
            matchWebView.showSignalNameView(false);
        }
        matchWebView.setSignalName(is45 ? "看台视角" : "平面视角");


        matchWebView.setOnSwitchListener(new MatchWebView.OnSwitchListener() {
            @Override
            public void onSwitch(TextView textView) {
                if (matchItemBean == null) return;
                if (hasOneMore) {
                    showAnimDialog();
                }
            }
        });

        matchWebView.setEnableOrientation(true, this);
        addView(animationContainer, matchWebView);

        if (getMatchWebView() == null) return;
        setPlayerModel();
        setBackBTVisibility(false);
        getMatchWebView().setVisibility(View.VISIBLE);
        setStatusView(true);
        if (!TextUtils.isEmpty(getAnimUrl(url))) {
            animIsCanFloat = true;
            getMatchWebView().setBackListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
            matchWebView.setPageErrorRetryListener(v -> {
                if (matchWebView != null) {
                    getMatchWebView().loadUrl(getAnimUrl(url), getSportType(), is45);
                }
            });
            this.is45 = is45;
            hadStartAnimUrl = url;
            getMatchWebView().loadUrl(getAnimUrl(url), getSportType(), is45);
        }

        isAnimShowing = true;
        isLiving = false;
    }

    /**
     * Address offered to the cast device list, chosen in initDKPlayer per line.
     */
    private String sharePlayUrl;//投屏地址

    /**
     * Last animation URL and is45 flag, kept so that onResume and the floating window can restart
     * the same animation.
     */
    private String hadStartAnimUrl;
    private boolean is45 = false;

    /**
     * Darkens the status spacer, hides the header and pins the app bar while a player or animation
     * is on screen. Overrides must call super.
     */
    @CallSuper
    protected void setPlayerModel() {
        statusView.setBackgroundColor(getResources().getColor(R.color.color_ff141B1D));
        setBackBTVisibility(false);
        setAppBarLayoutScrollDisable();
    }

    private void setStatusView(boolean meetScroll) {
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }


    protected void showCollectView() {
        if (matchItemBean != null && matchItemBean.isMatchLiving()) {

            if (getMatchWebView() != null && getMatchWebView().getVisibility() == View.VISIBLE) {
                return;
            } else if (getDKPlayer() != null && getDKPlayer().getVisibility() == View.VISIBLE) {
                return;
            }
        }
    }

    protected void updateMatchDataCallback() {
        if (getDKPlayer() != null) {
            if (getDKPlayer().getVisibility() == View.VISIBLE) {
                return;
            }
            if (getMatchWebView() != null && getMatchWebView().getVisibility() == View.VISIBLE) {
                return;
            }
            showCollectView();
        }
    }


    /**
     * Only resultCode 200 changes state, so failures that observeEvent forwards with their own
     * code change nothing. The new focus is written into the bean and, when the collect icon
     * exists, a MatchCollectEvent is posted with the match id, focus and sport id.
     */
    public void collectChange(int resultCode, boolean isCollect) {//收藏接口调用 刷新收藏按钮
        if (resultCode==200){
            if (isCollect) {
                focus = 1;
                ToastUtils.showToast("关注成功");
            } else {
                focus = 0;
                ToastUtils.showToast("取消关注");
            }
            matchItemBean.setFocus(focus);
            if (getCollect2View() != null) {
                getCollect2View().setSelected(isCollect);
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(matchId, matchItemBean.getFocus(), matchItemBean.sportId));
            }
        }
    }

    /**
     * Stores focus and updates the collect icon only when that icon already exists.
     */
    protected void setFollowed(int focus) {
        if (getCollect2View() != null) {
            this.focus = focus;
            getCollect2View().setSelected(focus == 1);
            if (matchItemBean != null && matchItemBean.getMatchStatus() >= 3) {
                return;
            }

            if (matchItemBean != null) {
                if (getMatchWebView() != null && getMatchWebView().getVisibility() == View.VISIBLE) {
                    return;
                } else if (getMatchWebView() != null && getDKPlayer().getVisibility() == View.VISIBLE) {
                    return;
                } else if (getDKPlayer() != null) {
                    boolean isPlaying = getDKPlayer().isPlaying();
                    return;
                }
            }

        }
    }

    /**
     * Created with the controller in initDKPlayer and null until the first stream, so the
     * listeners that touch them check for null first.
     */
    private MatchTitleView titleView;
    private MatchWatermarkView watermarkView;
    private MatchLiveControlView liveControlView;

    /**
     * initDKPlayer uses this as the Referer header value, and subclasses can override it.
     */
    protected String getVideoPlayUrl() {
        return DomainCacheManager.getInstance().getVideoPlayUrl();
    }

    public String getSignalName(int mVideoLine) {//直播间线路名称
        String signalName;
        if (mVideoLine == 0) {
            signalName = getString(R.string.line_two_tips);
        } else if (mVideoLine == 1) {
            signalName = getString(R.string.line_one_tips);
        } else {
            signalName = getString(R.string.line_two_tips);
        }
        return signalName;
    }

    protected void videoChange(boolean isChangeLine) {//切换线路
        if (isChangeLine) {
            mVideoLine = (mVideoLine == 0) ? 1 : 0;
        } else {
            mVideoLine = 0;
        }
        if (matchItemBean != null && matchItemBean.getVideoSources() > 1) {
            if (mVideoLine == 1) {
                if (!TextUtils.isEmpty(mVidM3u8Url)) {
                    startVideoLive();
                } else {
                    if (matchItemBean != null)
                        matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
                }
            } else {
                startVideoLive();
            }
        }
        if (liveControlView != null) {
            if (matchItemBean != null && matchItemBean.getVideoSources() > 1) {
                liveControlView.setDefinitionTxt(getSignalName(mVideoLine));
            }
        }
    }

    /**
     * Last choice in the line dialog, -1 before any choice.
     */
    private int videoIndex = -1;

    protected void showVideoDialog() {
        VideoDialog dialog = new VideoDialog(this);
        dialog.setTitle(getString(R.string.slect_line_tips));
        dialog.setImgCheckedIndex(videoIndex);
        dialog.setOneOnclickListener(getString(R.string.line_one_tips), () -> {
            videoIndex = 0;
            mVideoLine = 1;
            if (!TextUtils.isEmpty(mVidM3u8Url)) {
                startVideoLive();
            } else {
                if (matchItemBean != null)
                    matchDetailVM.getVideoPlayUrl(matchItemBean.getVid(), matchItemBean.getM3u8Uri());
            }
            dialog.dismiss();
        });
        dialog.setTwoOnclickListener(getString(R.string.line_two_tips), () -> {
            videoIndex = 1;
            mVideoLine = 0;
            startVideoLive();
            dialog.dismiss();
        });
        dialog.setCancelOnclickListener(AppUtils.getString(R.string.dialog_cancel), new VideoDialog.onOnclickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Closes any picture-in-picture window first. Option one starts the flat URL with is45 false
     * and option two the oblique URL with is45 true; both read the bean without a null check.
     */
    protected void showAnimDialog() {
        if (PIPManagerMatch.getInstance().isShowing()) {
            PIPManagerMatch.getInstance().dismiss();
        }
        VideoDialog dialog = new VideoDialog(this);
        dialog.setTitle("请选择动画直播间");
        dialog.setImgCheckedIndex(animIndex);
        dialog.setOneOnclickListener("平面视角", () -> {
            animIndex = 0;
            startAnimLive(matchItemBean.getAnimUrl(), false);
            dialog.dismiss();
        });
        dialog.setTwoOnclickListener("看台视角", () -> {
            animIndex = 1;
            startAnimLive(matchItemBean.getObliqueAnimUrl(), true);
            dialog.dismiss();
        });
        dialog.setCancelOnclickListener(AppUtils.getString(R.string.dialog_cancel), new VideoDialog.onOnclickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * After super, this clears the gray-IM room, sends the page event, removes every handler
     * callback and message, cancels the countdown timer, leaves the chat room, and releases
     * VideoPlayManager, DLNA and the watermark listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GrayImHelper.getInstance().removeRoomId(String.valueOf(getMatchId()));
        if (matchItemBean != null)
            UmengUtil.pageEvent(mContext, matchItemBean.getMatchId() + "", matchItemBean.sportId, "match");

        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }

        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();

        leaveChatRoom();
        VideoPlayManager.getInstance().clear();
        DlnaManager.getInstance().onDestroy();
        WaterMarkMatchManager.INSTANCE.removeListener();
    }

    /**
     * Posted 30 s after a finished match's player reaches state 6 or 1. It leaves player mode only
     * if the match is still finished and the activity is still running.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (BaseMatchActivity.this == null || BaseMatchActivity.this.isFinishing()) {
                    return;
                }
                if (matchItemBean != null && matchItemBean.isMatchFinished() || isMatchFinished) {
                    exitPlayerModel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 定时上报流量
    private Runnable reportRunable = new Runnable() {
        @Override
        public void run() {
            // Schedules the next run before reporting, then sends the bytes received since the
            // last run: 12,500,000 now against 10,000,000 before reports 2,500,000.
            mHandler.postDelayed(reportRunable, getBanwidthSwitchIntervals());
            long uidRxBytes = TraficcUtil.getUidRxBytes(BaseMatchActivity.this);
            commonApi.postBandWidthReport(1, 0, matchItemBean.getMatchId(), matchItemBean.getLeagueId(),
                    uidRxBytes - lastBandwidth);
            lastBandwidth = uidRxBytes;
        }
    };

    /**
     * Only a finger-up whose gesture began below 246 dp plus the status bar, while the header is
     * expanded, is examined. Horizontal travel over 30 dp is saved in moveToLeft for
     * onStateChanged. A mostly vertical upward move over 6 dp collapses the header and is
     * consumed. For example, at density 3 with a status bar of 75 px, down at y 900 and up at y
     * 600 with x moving 50 px collapses it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x2 = event.getX();
                float y2 = event.getY();

                if (y1 > y2 && expanded && y1 > (DensityUtil.dp2px(200 + 46) + statusHeight)) {
                    if (x2 - x1 > DensityUtil.dp2px(30)) {
                        // 向右滑
                        moveToLeft = 1;
                    } else if (x1 - x2 > DensityUtil.dp2px(30)) {
                        // 向左滑
                        moveToLeft = 2;
                    } else {
                        moveToLeft = 0;
                    }
                    if (y1 - y2 < DensityUtil.dp2px(6)) {
                        if (Math.abs(x2 - x1) < Math.abs(y1 - y2)) {
                            return true;
                        }

                    } else if (y1 - y2 > DensityUtil.dp2px(6)) {
                        if (Math.abs(x2 - x1) < Math.abs(y1 - y2)) {
                            lockAppBarClosed();
                            return true;
                        }
                    }

                } else {
                    moveToLeft = 0;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Leaves full screen only when it is active, and catches any error.
     */
    private void stopFullScreen() {
        if (getDKPlayer() != null) {
            try {
                if (controller != null && getDKPlayer().isFullScreen()) {
                    controller.toggleFullScreen(BaseMatchActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps showCountDown from starting a second task while one runs. It is cleared when the
     * countdown ends or the time view is gone.
     */
    boolean isStartCountDown = false;
    private LifecycleHandler handler;
    /**
     * One Timer per activity, cancelled when the countdown ends and in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * Swaps the VS and score views for the countdown. time is an epoch time in milliseconds. The
     * TimerTask runs on the timer's thread every second from now and sends either message 1 with
     * the formatted text or, once the time has passed, message 2, which restores the VS and score
     * views.
     */
    public void showCountDown(long time) {
        if (isStartCountDown) return;
        isStartCountDown = true;
        F(R.id.vsMatch).setVisibility(View.INVISIBLE);
        F(R.id.coutDownLayout).setVisibility(View.VISIBLE);
        F(R.id.coutDownLayout).setVisibility(View.VISIBLE);
        if (F(R.id.tvMatchScoreLayout) != null) {
            F(R.id.tvMatchScoreLayout).setVisibility(View.INVISIBLE);
        }
        final long matchTime = time;
        // handleMessage touches views, so the timer thread only sends messages here. Messages are
        // dropped once the activity is finishing or destroyed.
        handler = new LifecycleHandler(BaseMatchActivity.this) {
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing() || isDestroyed())
                    return;

                if (BaseMatchActivity.this == null || F(R.id.txtTime) == null) {
                    timer.cancel();
                    isStartCountDown = false;
                    return;
                }

                if (msg.what == 1) {
                    ((TextView) F(R.id.txtTime)).setText(msg.obj.toString());
                } else if (msg.what == 2) {
                    if (F(R.id.coutDownLayout) != null) {
                        F(R.id.coutDownLayout).setVisibility(View.INVISIBLE);
                    }
                    if (F(R.id.tvMatchScoreLayout) != null) {
                        F(R.id.tvMatchScoreLayout).setVisibility(View.VISIBLE);
                    }
                    if (F(R.id.vsMatch) != null) {
                        F(R.id.vsMatch).setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The remaining whole seconds are split into zero-padded parts: 3725 s gives h 1,
                // m (3725 - 3600) / 60 = 2 and s 5, shown as 01:02:05. Hours are not capped at 24.
                long second = ((matchTime) - new Date().getTime()) / 1000;
                if (second >= 0) {
                    long h = second / 3600;
                    String hs;
                    if (h < 10) {
                        hs = "0" + h;
                    } else {
                        hs = h + "";
                    }
                    long m = (second - h * 3600L) / 60;
                    String ms;
                    if (m < 10) {
                        ms = "0" + m;
                    } else {
                        ms = m + "";
                    }
                    long s = second - h * 3600 - m * 60;
                    String ss;
                    if (s < 10) {
                        ss = "0" + s;
                    } else {
                        ss = s + "";
                    }
                    handler.sendMessage(handler.obtainMessage(1, hs + ":" + ms + ":" + ss));
                } else {
                    timer.cancel();
                    isStartCountDown = false;
                    handler.sendMessage(handler.obtainMessage(2, null));
                }

            }
        }, 0, 1000);
    }

    /**
     * isLiving is set when a stream starts and isAnimShowing when an animation starts, each
     * clearing the other; onResume uses them to decide what to restart.
     */
    protected boolean isAnimShowing = false;
    protected boolean isPlayer = false;
    protected boolean isLiving = false;


    /**
     * A new launch is handled by finishing this activity and starting a fresh one with the new
     * params, after isCloneSelf is set so that onPause opens no floating window for the old
     * stream. Intents within 1300 ms of the last creation or relaunch are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MatchLiveParams p = getIntentParams(intent);
        long now = System.currentTimeMillis();
        if (now > lastOnCreateTime && (now - lastOnCreateTime) < 1300) {
            return;
        }
        lastOnCreateTime = now;
        isCloneSelf = true;
        finish();
        LiveLauncher.toMatchLiveActivity(this, p);
    }

    /**
     * Falls back to an empty MatchLiveParams, so callers never get null.
     */
    private MatchLiveParams getIntentParams(Intent intent) {
        MatchLiveParams p = ParamsUtil.getSerializable(intent, MatchLiveParams.class);
        if (p == null) p = new MatchLiveParams();
        return p;
    }

    protected boolean isCloneSelf = false;
    protected boolean isKickout = false;


    /**
     * Combines the live-status check with the player's own playing flag; it is false when there is
     * no player.
     */
    private boolean isPlaying() {
        return checkLiveStatus(matchItemBean)
                && getDKPlayer() != null && getDKPlayer().isPlaying();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartTime = System.currentTimeMillis();
    }

    /**
     * Subclasses return their info view and their live-or-animation button layout so recoverView
     * can show them again; null means nothing to restore.
     */
    public View getMatchInfoContainer() {
        return null;
    }

    public View getLiveOrAnimBtnLayout() {
        return null;
    }

    /**
     * Presses within 600 ms of onStart are ignored, and a full-screen player only leaves full
     * screen. Until the prompt has been dismissed once, lacking overlay permission shows a dialog
     * instead of going back. After that the web view and player are hidden and the player is
     * released. The activity finishes if the vote strip is visible, which means no player mode;
     * otherwise recoverView restores the info layout.
     */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now > onStartTime && (now - onStartTime) < 600) {
            return;
        }

        if (getDKPlayer() != null && getDKPlayer().isFullScreen()) {
            stopFullScreen();
            return;
        }

        // 只显示一次
        if (!SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT")
                && !FloatWindowManager.getInstance().checkPermission(this)) {
            PromptDialog dialog = new PromptDialog()
                    .setTitle("开启悬浮窗权限可使用\n小屏播放功能")
                    .setConfirmText("去设置")
                    .setCancelText("我知道了")
                    .setConfirmClickListener(() -> {
                        FloatWindowManager.getInstance().applyPermission(getContext());
                        setBackBTVisibility(false);
                    });
            dialog.setOnDismissListener(() -> {
                SpUtil.put("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
                setBackBTVisibility(false);
            });
            dialog.showDialog(getSupportFragmentManager());
            return;
        }

        setBackBTVisibility(true);
        if ((getMatchWebView() != null)) {
            getMatchWebView().setVisibility(View.GONE);
        }

        if (getDKPlayer() != null) {
            if (getDKPlayer().getVisibility() == View.VISIBLE) {
                getDKPlayer().setVisibility(View.GONE);
                setStatusView(false);
            }
            try {
                if (getDKPlayer().isFullScreen()) {
                    if (controller != null) {
                        controller.toggleFullScreen(BaseMatchActivity.this);
                    }
                }
                controller.setEnableOrientation(false);
                getDKPlayer().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (voteView.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                recoverView();
            }
        } else if ((getMatchWebView() != null)) {
            getMatchWebView().setVisibility(View.GONE);
            if (voteView.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                recoverView();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Acts only while the vote strip is hidden, which is how player mode is detected. It restores
     * the same state as exitPlayerModel and also shows the subclass views.
     */
    private void recoverView() {
        if (voteView.getVisibility() == View.GONE) {
            voteView.setVisibility(View.VISIBLE);
            statusView.setBackgroundColor(getResources().getColor(R.color.transparent));
            setStatusView(false);
            setBackBTVisibility(true);
            showCollectView();
            setAppBarLayoutScrollEnable();
            VideoPlayManager.getInstance().setLivingState(false);
            if (getMatchInfoContainer() != null) {
                getMatchInfoContainer().setVisibility(View.VISIBLE);
            }
            if (getLiveOrAnimBtnLayout() != null) {
                getLiveOrAnimBtnLayout().setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * ViewGroup.addView throws when the child still has a parent, so the view is detached first. A
     * null group or view is ignored.
     */
    protected void addView(ViewGroup viewGroup, View view) {
        if (viewGroup == null || view == null) return;

        //避免一个View 被重复添加
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(view);

        viewGroup.addView(view);
    }


    protected ProgressBar progressBarSupport;

    protected TextView tvMatchLeagueName;
    protected TextView txLeftSupport;
    protected TextView txRightSupport;

    private View voteView;

    /**
     * Both status labels get the bean's description. For statuses 1, 3 and 4 the short
     * matchStatusTv label is then replaced by a fixed word; 2 and any other value keep the
     * description.
     */
    void setStatusValue() {
        if (matchItemBean == null) return;
        setText(findView(R.id.matchStatusTv), matchItemBean.getMatchStatusDesc());
        setText(tvHeaderStatus, matchItemBean.getMatchStatusDesc());

        switch (matchItemBean.matchStatus) {
            case 1://未
                setText(findView(R.id.matchStatusTv), "未");
                break;
            default:
                break;
            case 2://进行时
                break;
            case 3:
                setText(findView(R.id.matchStatusTv), "完");
                break;
            case 4:
                setText(findView(R.id.matchStatusTv), "取消");
                break;
        }
    }

    void setStatusValue(String value) {
        setText(findView(R.id.matchStatusTv), value);
    }

    /**
     * WeatherBgUtil maps the id to an asset path, and an empty path means no animation. The shared
     * parser decodes the asset asynchronously and plays it in ivWealthBg; decoding errors are
     * ignored.
     */
    public void startWealthAnimation(int id) {
        //加载sva 动画
        String wealthPath = WeatherBgUtil.INSTANCE.getWealth(id);
        if (TextUtils.isEmpty(wealthPath)) {
            return;
        }
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        svgaParser.init(AppContext.getAppContext());
        svgaParser.decodeFromAssets(wealthPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                ivWealthBg.setImageDrawable(drawable);
                ivWealthBg.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Status 2 marks the share icon selected, and any other status clears it.
     */
    private DlnaManager.OnConnectListener onConnectListener = new DlnaManager.OnConnectListener() {
        @Override
        public void onConnect(Device device, int connectStatus) {
            if (titleView != null && titleView.getShareSreenView() != null) {
                titleView.getShareSreenView().setSelected(connectStatus == 2);
            }
        }
    };


    /**
     * Lives in the bubble menu, so it stays null until showBubble first runs. getCollect2View
     * exposes it to subclasses and to collectChange.
     */
    private ImageView ivCollectView;

    /**
     * The popup is built once and reused, but the collect click handler and its selected state are
     * bound again on every show. The report entry passes the match id and the value 7 to the
     * report provider.
     */
    private void showBubble(View view) {

        if (menuPopup == null) {
            menuPopup = EasyPopup.create()
                    .setContentView(BaseMatchActivity.this, R.layout.base_menu_bubble)
                    .setAnimationStyle(R.style.AnimationArrowRight)
                    .setFocusAndOutsideEnable(true)

                    .apply();

            menu_bubble = (ViewGroup) menuPopup.getContentView().findViewById(R.id.menu_bubble);
        }

        ivCollectView = menu_bubble.findViewById(R.id.ivCollect);
        ivCollectView.setOnClickListener(v -> {
            if (matchItemBean == null)
                return;
            onCollectMatch();
        });

        if (matchItemBean != null && matchItemBean.focus == 1) {
            ivCollectView.setSelected(true);
        } else {
            ivCollectView.setSelected(false);
        }

        menu_bubble.findViewById(R.id.iv_report).setOnClickListener(v -> {
            if (reportProvider != null) reportProvider.show(matchId + "", 7);
        });


        //计算气泡相对锚点的偏移
        int xOff = DpUtil.dp2px(18f) - view.getWidth() / 2;
        // At density 3, 18 dp is 54 px, so a 40 px wide anchor gives xOff 54 - 20 = 34. 35 dp is
        // 105 px, so a 40 px tall anchor gives yOff (105 - 40) / 2 = 32.
        int yOff = (DpUtil.dp2px(35f) - view.getHeight()) / 2;
        menuPopup.showAtAnchorView(view, 2, 4, xOff, yOff);

    }


    protected ImageView getCollect2View() {
        return ivCollectView;
    }

    /**
     * Maps the concrete subclass to the number stored in each floating entry: 3, 2 and 1 for the
     * three classes checked, and 0 for any other.
     */
    private int getSuspensionType() {
        if (this instanceof BaseballMatchActivity) {
            return 3;
        } else if (this instanceof TennisballMatchActivity) {
            return 2;
        } else if (this instanceof BasketballMatchActivity) {
            return 1;
        }
        return 0;
    }


    /**
     * Observers are registered before loadData starts the requests. The survey request uses
     * matchId as resolved by getIntentData, before any bean replaces it. Overrides must call
     * super.
     */
    @Override
    @CallSuper
    protected void initData() {
        mathTopViewHeight();
        addLiveEventBusObserve();
        setNotchScreen();
        loadData();
        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
        if (reportProvider != null) reportProvider.init(this);

        commonMatchVM.getMatchSurvey(String.valueOf(matchId));
    }

    /**
     * Observers are bound to this activity's lifecycle. The related-matches dialog sends its list
     * back on dismissal, and the arrow returns to down. Score-refresh events go to
     * manualUpdateMatchState. A vote result hides the loading dialog and then either refreshes the
     * survey or shows the error.
     */
    @CallSuper
    protected void addLiveEventBusObserve() {
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).observe(this, jsonMatchListString -> {
            this.jsonMatchListString = jsonMatchListString;
            tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
        });
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
            @Override
            public void onChanged(TimeToRefreshScoreDataEvent event) {
                manualUpdateMatchState();
            }
        });
        matchDetailVM.videoUrlData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String url) {
                setVideoPlayUrlComplete(url);
            }
        });

        commonMatchVM.voteLiveData.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                hideDialogLoading();
                commonMatchVM.getMatchSurvey(String.valueOf(matchId));
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                hideDialogLoading();
                showToastMsgShort(errorMsg);
            }
        });
    }


    /**
     * Related matches enable the top strip only for a non-empty list other than []; any other
     * result disables the strip and removes the arrow.
     */
    @Override
    protected void bindEvent() {

        txLeftSupport.setOnClickListener(this);
        txRightSupport.setOnClickListener(this);
        ivBackLayout2.setOnClickListener(this);
        ivCollectLayout2.setOnClickListener(this);
        rlScrollTopLayout.setOnClickListener(this);
        ivReport1.setOnClickListener(this);

        matchDetailVM.relateLiveData.observe(this, result -> {
            if (result.isSuccessed()) {
                jsonMatchListString = result.getData();
                if (!TextUtils.isEmpty(jsonMatchListString) && !"[]".equals(jsonMatchListString)) {
                    rlScrollTopLayout.setEnabled(true);
                    tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
                } else {
                    tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rlScrollTopLayout.setEnabled(false);
                }
            } else {
                ToastUtils.showToast(result.getErrorMsg());
            }
        });

        // The key includes this activity's live UUID, so only this instance reacts. isKickout
        // stops onPause from opening a floating window while the activity finishes.
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + liveRoomParams.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showToastMsgShort("您已被踢出房间");
                isKickout = true;


                finish();
            }
        });

        // Cast state events set the share icon directly once the title view exists.
        LiveEventBus.get("key_cast_connect_state", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (titleView != null && titleView.getShareSreenView() != null) {
                    titleView.getShareSreenView().setSelected(aBoolean);
                }
            }
        });

    }

    /**
     * The league strip's related matches, for whichever request (match info, or match item with
     * tips) brought the match.
     */
    private void loadRelateMatches(MatchItemBean bean) {
        // The league fields stored here are sent as extras when the top strip opens the
        // related-matches dialog.
        matchDetailVM.getRelateMatchDataList(bean.getLeagueId(), matchId, getSportType());
        leagueId = bean.leagueId;
        seasonId = bean.seasonId;
        leagueLogo = bean.getLeagueLogo();
        leagueName = bean.getLeagueName();
    }

    /**
     * matchItemSuccess and getData both lead to loadRelateMatches. Follow results go through
     * collectChange with 200 on success and the error code on failure, and the survey result fills
     * the vote strip.
     */
    @Override
    protected void observeEvent() {
        super.observeEvent();

        matchDetailVM.matchItemSuccess.observe(this, new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean matchItemBean) {
                onMatchItemSuccess(matchItemBean);
                loadRelateMatches(matchItemBean);
            }

            @Override
            public void onFailed(int errCode, String errorMsg) {
                super.onFailed(errCode, errorMsg);
                onMatchItemError(errorMsg);
            }
        });

        matchDetailVM.matchTipSuccess.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                onMatchTipSuccess(data);
            }
        });

        matchDetailVM.reqAllComplete.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onMatchItemAndTipComplete();
            }
        });

        followedVM.addFollowedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean data) {
                collectChange(200, true);
            }

            @Override
            public void onFailed(int errCode, @Nullable String errorMsg) {
                collectChange(errCode, true);
            }
        });

        followedVM.cancelFollowedResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer matchId) {
                collectChange(200, false);
            }

            @Override
            public void onFailed(int errCode, @Nullable String errorMsg) {

                collectChange(errCode, false);
            }
        });

        // A failure passes null, so setVideoPlayUrlComplete shows its no-info toast.
        matchDetailVM.getVideoUrlData().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                setVideoPlayUrlComplete(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                setVideoPlayUrlComplete(null);
            }
        });

        matchDetailVM.getData().observe(this, new LiveDataObserver<MatchItemBean>() {

            @Override
            public void onSuccess(MatchItemBean bean) {
                loadRelateMatches(bean);
            }
        });

        //投票
        commonMatchVM.matchSurveyLiveData.observe(this, result -> {
            // Percentages are shown as text. The bar's primary progress is the host share, and
            // secondary progress is set to 100 so the remainder is drawn as secondary: a host
            // share of 62 leaves 38. When isHight is 1, type 1 highlights the left icon and type 2
            // the right one.
            if (result.isSuccessed()) {
                MatchSurvey survey = result.getData();
                this.matchSurvey = survey;
                int leftPercent = survey.getHomeTeam();
                int rightPercent = survey.getAwayTeam();
                txLeftSupport.setText(leftPercent + "%");
                txRightSupport.setText(rightPercent + "%");

                progressBarSupport.setProgress(leftPercent);
                progressBarSupport.setSecondaryProgress(100);
                int type = survey.getType();
                int isHight = survey.getIsHight();
                if (type == 1 && isHight == 1) {
                    txLeftSupport.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_chizhi_z_s, 0, 0, 0);
                    txRightSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_chizhi_k_n, 0);
                } else if (type == 2 && isHight == 1) {
                    txRightSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_chizhi_k_s, 0);
                    txLeftSupport.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_chizhi_z_n, 0, 0, 0);
                } else {
                    txLeftSupport.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_chizhi_z_n, 0, 0, 0);
                    txRightSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_chizhi_k_n, 0);
                }
            } else {
                ToastUtils.showToast(result.getErrorMsg());
            }
        });
    }


    /**
     * True only when isHight is 1 and type is 1 or 2, the same values that pick the highlighted
     * icons.
     */
    private boolean isVoted() {
        boolean result = false;
        if (matchSurvey != null && matchSurvey.getIsHight() == 1) {
            if (matchSurvey.getType() == 1) {//主队投票
                result = true;
            } else if (matchSurvey.getType() == 2) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Logged-out users go to the login route with request code 3003 when not following and 3004
     * when following. Otherwise the follow view-model adds or cancels based on focus, and
     * collectChange applies the result.
     */
    protected void onCollectMatch() {
        if (matchItemBean == null) return;
        if (LoginManager.getUserInfo() == null) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, focus == 0 ? 3003 : 3004);
        } else {

            if (focus == 0) {
                followedVM.addFollowed4User(getMatchId(), matchItemBean.getSportId(), matchItemBean.leagueId);
            } else {
                followedVM.cancelFollowed4User(getMatchId(), matchItemBean.getSportId());
            }
        }
    }

    /**
     * Does nothing until initDKPlayer has created the view. With isShow, the content image loads
     * through ImgLoadUtil with the default mark passed along; otherwise the default mark is
     * restored.
     */
    public void checkWaterMarkView(boolean isShow, String content) {
        if (watermarkView == null) {
            return;
        }
        if (isShow) {
            ImgLoadUtil.loadOrigin(getContext(), content, watermarkView.getWatermarkIv(),
                    R.drawable.ic_living_water_mark_match);
        } else {
            watermarkView.getWatermarkIv().setImageResource(R.drawable.ic_living_water_mark_match);
        }
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    // Scrolls a one-line name that is too long for its view.
    protected void openMarquee(TextView view, String text) {
        if (view == null) {
            return;
        }
        // The marquee runs only while the view is selected, so it is turned on only for non-empty
        // text. A repeat limit of -1 scrolls indefinitely.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(!TextUtils.isEmpty(text));
    }
}
