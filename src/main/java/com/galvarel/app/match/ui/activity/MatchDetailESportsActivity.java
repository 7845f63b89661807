/*
 * Runs a detail screen for one e-sports match: it loads the match through CommonMatchVM, fills a
 * collapsing header with teams, scores, countdown and vote bar, and builds a tabbed ViewPager from
 * pages that subclasses supply. Each getMatchInfoResult success feeds mainMatchInfo, which the
 * header, vote, collection, floating-window and playback code all read. From the header the user
 * can start a video stream in a DKVideoView or an animation in a MatchWebView; both switch the
 * screen into a play mode that hides the info panel and locks the app bar. Leaving the screen
 * while playing can move the player into a picture-in-picture window, and onResume rebuilds the
 * inline player from that state.
 */
package com.galvarel.app.match.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.galvarel.app.base.base.manager.PCLiveAnimationFragment;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.data.MatchSurvey;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.cast.engine.DeviceListDialog;
import com.galvarel.app.base.cast.engine.DlnaManager;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.data.bean.TwitchBean;
import com.galvarel.app.base.common.dialog.CommonTipSingleDialog;
import com.galvarel.app.base.common.dialog.PromptDialog;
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
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.vm.CommonMatchVM;
import com.galvarel.app.base.common.webview.MatchWebView;
import com.galvarel.app.base.common.widget.bubble.EasyPopup;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.common.widget.dialog.VideoDialog;
import com.galvarel.app.base.common.widget.dialog.VideoTwitchDialog;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.routerApi.IReportProvider;
import com.galvarel.app.base.utils.BeanUtil;
import com.galvarel.app.base.utils.CustomCountDownTimer;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.base.utils.WinUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsActivity;
import com.galvarel.app.match.manager.ESportPushManager;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.galvarel.app.match.ui.dialog.ESportMatchRelateActivityDialog;
import com.galvarel.app.match.vm.MatchListVM;
import com.galvarel.app.match.widget.MatchExtHeaderLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Subclasses choose which tabs exist (setFragmentList), whether animation and video entries are
 * offered (showAnim, showVideo), and which sport the header art and web player use (getMatchEnum,
 * getSportType).
 */
public abstract class MatchDetailESportsActivity extends BaseESportsActivity {

    /**
     * Shared by the delayed playback start after loading, the delayed exit after the title view's
     * back button, and the 30-second auto-exit runnable; onDestroy removes only the last of these.
     */
    private final Handler mHandler = new Handler();

    private String matchId, battleId;
    /**
     * mainMatchInfo is the live model every handler reads and is updated in place on refresh;
     * matchInfo only holds the latest result passed to setCommonData and is used for the
     * relate-match dialog and isPlaying.
     */
    private MatchInfo mainMatchInfo;
    private MatchInfo matchInfo;

    /**
     * Lazily creates an empty MatchInfo so subclasses never get null. Once this has run, the first
     * load result is copied into that same object instead of replacing it, so references already
     * handed out stay current.
     */
    protected MatchInfo getMatchInfo() {
        if (mainMatchInfo == null) {
            mainMatchInfo = new MatchInfo();
        }
        return mainMatchInfo;
    }

    /**
     * Normalises a missing battleId extra to an empty string for callers; the field itself stays
     * null until this is called.
     */
    protected String getBattleId() {
        if (battleId == null) {
            battleId = "";
        }
        return battleId;
    }

    /**
     * JSON of related matches in the same league, excluding this match and status-3 entries; it is
     * written by the match-list result and by the relate dialog's dismiss event, and an empty
     * value disables popMatchRelateDialog.
     */
    private String matchRelateListJson;

    private ImageView ivBack;
    private TextView tvMatchLeagueName, title2Tv;
    private LinearLayout llLiveTypeAnim, llLiveTypeVideo, llMatchLiveTypeContainer;
    private View centerLineView;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView leftLogoIv, rightLogoIv, shareIv, collectionIv;
    private TextView timeCountTv, leftScoreTv, rightScoreTv, centerBarTv, leftNameTv, rightNameTv,
            matchStatusTv;
    private View leftLineView, rightLineView;

    private ImageView leftTitleLogoIv, rightTitleLogoIv;
    private TextView leftTitleScoreTv, rightTitleScoreTv, centerTitleBarTv;

    private AppBarLayout appBarLayout;
    protected FrameLayout videoContainer;
    private MatchWebView matchWebView;
    private ConstraintLayout matchInfoCl;
    private Toolbar toolbar;
    private FrameLayout matchHeaderFl;
    protected DKVideoView dkVideoView;

    private FrameLayout matchBattleFl;
    private MatchExtHeaderLayout matchExtHeaderLayout;// header 扩展

    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Height the ViewPager gets while the chat page is selected: the space under the app bar plus
     * however far the bar has scrolled up, so chat fills the screen as the header collapses.
     */
    private int chatPageHeight = 0;

    /**
     * Content-view height minus app-bar height, measured after layout in initChatPageHeight; it is
     * zero until that first post runs.
     */
    private int initChatPageHeight = 0;

    /**
     * mainPageIndex tracks the selected page; chatPageIndex is reset to 1 in initViewPager, so the
     * second page is always sized as the chat page, whatever its title.
     */
    private int mainPageIndex = 0;
    private int chatPageIndex = 1;

    /**
     * Last AppBarLayout vertical offset, zero when expanded and negative as it collapses;
     * setViewPagerHeight subtracts it.
     */
    private int appbarScrollY = 0;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Filled by setFragmentList in parallel: the title at index i labels the fragment at index i,
     * and initViewPager builds nothing unless both are non-empty and the same size.
     */
    protected final List<String> titleList = new ArrayList<>();
    protected final List<Fragment> fragmentList = new ArrayList<>();
    private StandardVideoController controller;
    private MatchLiveControlView liveControlView;
    private MatchTitleView titleView;

    //是否展示动画、视频，各项目自己重写控制是否显示
    public abstract boolean showAnim();

    public abstract boolean showVideo();

    // 获取当前运动类型
    public abstract int getSportType();

    // 获取当前运动类型
    protected abstract MatchEnum getMatchEnum();

    /**
     * Called after both lists are cleared, each time a non-time-refresh result arrives;
     * implementations add titles and fragments in matching order.
     */
    protected abstract  void setFragmentList();

    private PlaceholderView placeholderView;
    /**
     * Set when onPause hands the video to the picture-in-picture window and cleared in onResume;
     * the title view's delayed back handler skips exitPlayModel while it is true.
     */
    boolean isShowPIP;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // observeEvent finishes whichever detail activity receives this event, so each new detail
        // screen announces itself here before the base onCreate runs.
        LiveEventBus.get("MATCH_DETAIL_ACTIVITY_LAUNCH", Boolean.class).post(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentData() {
        // matchId comes from the "matchId" extra; when that is empty it falls back to the
        // serialized MatchLiveParams, whose play type and URLs later drive automatic playback in
        // bindVM.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        matchId = intent.getStringExtra("matchId");
        battleId = intent.getStringExtra("battleId");
        if (TextUtils.isEmpty(matchId)) {
            params = (MatchLiveParams) intent.getSerializableExtra("params");
            matchId = (params == null ? null : params.getMatchId()) + "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_activity_match_detail;
    }

    @Override
    protected void initVM() {
        // Runs after getIntentData, so matchId is already known; the live-room parameters use it
        // both as anchor and room id and tag the session with this activity's hash code.
        commonMatchVM = getViewModel(CommonMatchVM.class);
        matchListVM = getViewModel(MatchListVM.class);
        liveRoomParams = new LiveRoomParams();
        liveRoomParams.setAnchorId("" + matchId);
        liveRoomParams.setRoomId("" + matchId);
        liveRoomParams.setLiveUUID(this.hashCode());
        liveRoomParams.setRandomUserId(getRandomId());
        liveRoomParams.setScreenWidth(ScreenUtils.getScreenWidth(this));
    }

    private CommonMatchVM commonMatchVM;
    private int randomId;
    protected LiveRoomParams liveRoomParams;
    MatchLiveParams params;

    /**
     * Zero marks the id as not yet drawn. nextInt(899999) returns 0..899998, so adding 100000
     * gives 100000..999998: always six digits and never zero, hence computed once per activity.
     */
    public int getRandomId() {
        if (randomId == 0) {
            randomId = new Random().nextInt(899999) + 100000;//取得六位数的随机数
        }
        return randomId;
    }

    private MatchListVM matchListVM;
    protected TextView txLeftSupport, txRightSupport;
    protected ProgressBar progressBarSupport;
    private View voteView;

    /**
     * Must run before setListener attaches vote click handlers and before bindVM writes survey
     * percentages, or those fields would be null.
     */
    protected void initVoteView() {
        txLeftSupport = F(R.id.tx_left_support);
        txRightSupport = F(R.id.tx_right_support);
        progressBarSupport = F(R.id.progress_bar_support);
        voteView = F(R.id.voteView);
    }

    /**
     * Finds all header, title-bar and pager views; setListener and bindVM depend on these fields
     * being set first.
     */
    @Override
    protected void initView() {
        initVoteView();
        ImageView matchBgIv = findView(R.id.iv_match_bg);

        leftLogoIv = findView(R.id.iv_match_left_logo);
        rightLogoIv = findView(R.id.iv_match_right_logo);
        ivBack = findView(R.id.iv_match_back);


        shareIv = findView(R.id.iv_match_share);
        collectionIv = findView(R.id.iv_match_collection);
        leftScoreTv = findView(R.id.tv_match_left_score);
        rightScoreTv = findView(R.id.tv_match_right_score);
        leftNameTv = findView(R.id.tv_match_left_name);
        rightNameTv = findView(R.id.tv_match_right_name);
        tvMatchLeagueName = findView(R.id.tv_match_title1);
        tvMatchLeagueName.setCompoundDrawables(null,null,null,null);

        title2Tv = findView(R.id.tv_match_title2);
        llLiveTypeAnim = findView(R.id.ll_match_anim);
        llLiveTypeVideo = findView(R.id.ll_match_video);
        llMatchLiveTypeContainer = findView(R.id.ll_match_live);
        centerLineView = findView(R.id.view_center_line);
        tabLayout = findView(R.id.stl_match_tab);
        viewPager = findView(R.id.vp_match_view_pager);
        timeCountTv = findView(R.id.tv_match_time_count);
        centerBarTv = findView(R.id.tv_match_center_bar);
        matchStatusTv = findView(R.id.tv_match_status);
        leftLineView = findView(R.id.view_left_line);
        rightLineView = findView(R.id.view_right_line);

        leftTitleLogoIv = findView(R.id.iv_title_left_logo);
        rightTitleLogoIv = findView(R.id.iv_title_right_logo);
        leftTitleScoreTv = findView(R.id.tv_title_left_score);
        rightTitleScoreTv = findView(R.id.tv_title_right_score);
        centerTitleBarTv = findView(R.id.tv_title_center_bar);


        appBarLayout = findView(R.id.app_bar_layout);
        videoContainer = findView(R.id.fl_match_video_container);
        matchWebView = findView(R.id.matchWebView);
        matchInfoCl = findView(R.id.cl_match_info);
        toolbar = findView(R.id.toolbar);
        matchHeaderFl = findView(R.id.fl_match_header);
        placeholderView = findView(R.id.pv_placeholder);
        matchBattleFl = findView(R.id.fl_match_battle);
        collapsingToolbarLayout = findView(R.id.collapsing_toolbar_layout);
        ivReportIcon = findView(R.id.iv_report_icon);

        // Transparent status bar without system-window fitting lets the header draw under it,
        // which is why the toolbar and header below are pushed down by the status-bar height.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        final int status_bar_height = ImmersionBar.getStatusBarHeight(this);
        final int screenWidth = WinUtil.getScreenWidth(getBaseActivity());
        // 16:9 area sized from screen width. Division happens before multiplication, so a
        // 1080-pixel width gives 1080 / 16 = 67, then 67 * 9 = 603 rather than 607.
        final int screenHeight = screenWidth / 16 * 9;

        CollapsingToolbarLayout.LayoutParams layoutParams1 = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams1.setMargins(0, status_bar_height, 0, 0);
        toolbar.setLayoutParams(layoutParams1);


        // The header frame holds the 16:9 player area plus the status-bar strip above it.
        CollapsingToolbarLayout.LayoutParams layoutParams3 = (CollapsingToolbarLayout.LayoutParams) matchHeaderFl.getLayoutParams();
        layoutParams3.width = screenWidth;
        layoutParams3.height = screenHeight + status_bar_height;
        matchHeaderFl.setLayoutParams(layoutParams3);


        FrameLayout.LayoutParams layoutParamsFloat = (FrameLayout.LayoutParams) matchWebView.getLayoutParams();
        layoutParamsFloat.width = screenWidth;
        layoutParamsFloat.height = screenHeight;
        matchWebView.setLayoutParams(layoutParamsFloat);

        // Both the web view and the video container share one LayoutParams instance, so they get
        // the same width and height.
        videoContainer.setLayoutParams(layoutParamsFloat);

        MatchEnum matchEnum = getMatchEnum();
        // Header background per sport; any value not listed, including DOTA, falls to the default
        // image.
        switch (matchEnum) {
            default:
                matchBgIv.setImageResource(R.drawable.match_icon_bg_dota);
                break;
            case LOL:
                matchBgIv.setImageResource(R.drawable.match_icon_bg_lol);
                break;
            case CS:
                matchBgIv.setImageResource(R.drawable.match_icon_bg_cs);
                break;
            case KOG:
                matchBgIv.setImageResource(R.drawable.match_icon_bg_kog);
                break;
        }
        // Queued with post, so the chat-page height is measured after the first layout pass.
        initChatPageHeight();
    }

    /**
     * Maps the concrete subclass to the type number stored with floating-window entries: Cs 6,
     * Dota 7, Kog 8, Lol 9, and 6 for any other subclass.
     */
    private int getSuspensionType() {
        if (this instanceof CsDetailESportsActivity) {
            return 6;
        }
        if (this instanceof DotaDetailESportsActivity) {
            return 7;
        }
        if (this instanceof KogDetailESportsActivity) {
            return 8;
        }
        if (this instanceof LolDetailESportsActivity) {
            return 9;
        }
        return 6;
    }

    @Override
    protected void initData() {
        // Match info is skipped for an empty id, but the survey request always runs, using the
        // string form of matchId.
        if (!TextUtils.isEmpty(matchId)) {
            commonMatchVM.getMatchInfo(matchId);
        }
        // The report provider is looked up through ARouter by path; when nothing is registered it
        // stays null and the report menu item does nothing.
        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
        if (reportProvider != null){
            reportProvider.init(this);
        }
        // Also used as the page-error retry action, so a retry reloads both the match and the vote
        // survey.
        commonMatchVM.getMatchSurvey(String.valueOf(matchId));
    }

    private ImageView ivReportIcon;

    private IReportProvider reportProvider;

    /**
     * Toggles this match in the floating-window list: an existing entry is removed, a full list
     * shows a dialog, otherwise a new entry is saved and the screen closes.
     */
    private void addSuspensionData() {
        if (!SuspensionWindow.checkFloatPermissionTip(this)) {
            return;
        }
        if (mainMatchInfo == null) {
            return;
        }
        // Entries are keyed by the match id as a string, the same key initSuspensionView checks
        // when choosing the icon.
        if (SuspensionManager.getInstance().containsKey(String.valueOf(mainMatchInfo.getMatchId()))) {
            SuspensionManager.getInstance().remove(String.valueOf(mainMatchInfo.getMatchId()));
            ivReportIcon.setImageResource(R.drawable.xuanfu_01);
            return;
        }
        // At most five entries are kept; at five or more the dialog offers to open the list so the
        // user can clear one.
        if (SuspensionManager.getInstance().getSuspensionCount() >= 5) {
            final CommonTipSingleDialog commonTipDialog = new CommonTipSingleDialog(this, "浮窗已满，清理后继续新增");
            commonTipDialog.setListener(new CommonTipSingleDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    SuspensionWindow.getInstance().goSuspensionWindowDetail();
                }
            });
            commonTipDialog.show();
        } else {
            // The entry title is host name, " VS ", away name, and the timestamp is the current
            // time in milliseconds.
            SuspensionData data = new SuspensionData(String.valueOf(mainMatchInfo.getMatchId()), mainMatchInfo.getHostLogo(),
                    mainMatchInfo.getHostName() + " VS " + mainMatchInfo.getAwayName(), getSuspensionType(), System.currentTimeMillis());
            SuspensionManager.getInstance().save(data);
            ivReportIcon.setImageResource(R.drawable.xuanfu_02);
            // The activity finishes right after saving, so the match continues in the floating
            // window.
            finish();
        }
    }

    @Override
    protected void setListener() {

        // Retry reruns initData, which reloads the match and the survey.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        ivBack.setOnClickListener(v -> finish());
        ivReportIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                addSuspensionData();
            }
        });
        llLiveTypeAnim.setOnClickListener(v -> {
            startAnimLive();
        });
        // With a NaMi stream and more than one source the user picks a line; with one source
        // mVideoLine is taken from whichOneVideoSource; without NaMi, mVideoLine is left as is and
        // initDKPlayer picks a Twitch or dedicated URL.
        llLiveTypeVideo.setOnClickListener(v -> {
            if (mainMatchInfo.isHasNaMiVideoLiveUrl()) {
                if (mainMatchInfo.getVideoSources() > 1) {
                    showVideoDialog();
                } else {
                    mVideoLine = mainMatchInfo.whichOneVideoSource();
                    startVideoLive();
                }
            } else {
                startVideoLive();
            }
        });
        collectionIv.setOnClickListener(view -> {
            showBubble(view);
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Ratio of collapse, 0 when expanded and 1 when fully collapsed. For a 300-pixel
                // scroll range at offset -150 the rate is 0.5: the expanded titles fade to 0.5 and
                // the toolbar logos and scores reach 0.25.
                float alphaRate = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                tvMatchLeagueName.setAlpha(1 - alphaRate);
                title2Tv.setAlpha(1 - alphaRate);
                // While collapsing, the toolbar views only reach half opacity; they jump to full
                // opacity only at complete collapse.
                if (alphaRate != 1) {
                    float rate2 = alphaRate / 2;
                    leftTitleLogoIv.setAlpha(rate2);
                    leftTitleScoreTv.setAlpha(rate2);
                    centerTitleBarTv.setAlpha(rate2);
                    rightTitleLogoIv.setAlpha(rate2);
                    rightTitleScoreTv.setAlpha(rate2);
                } else {
                    leftTitleLogoIv.setAlpha(1f);
                    leftTitleScoreTv.setAlpha(1);
                    centerTitleBarTv.setAlpha(1);
                    rightTitleLogoIv.setAlpha(1f);
                    rightTitleScoreTv.setAlpha(1);
                }
                // Storing the offset before setViewPagerHeight lets the chat page grow by exactly
                // the amount the header has scrolled away.
                appbarScrollY = verticalOffset;
                setViewPagerHeight();
            }
        });

        txLeftSupport.setOnClickListener(view -> {
            if (LoginManager.isLogin()) {
                // Only status 1 allows voting; statuses 2, 3 and 4 show a toast and any other
                // non-1 status silently does nothing. A null mainMatchInfo lets the vote go
                // through.
                if (mainMatchInfo != null && mainMatchInfo.getStatus() != 1) {
                    showMatchToast(mainMatchInfo.getStatus());
                } else {
                    // isVoted reads the last survey result, so a vote made elsewhere is only seen
                    // after the survey reloads.
                    if (isVoted()) {
                        ToastUtils.showToast("你已经投过票啦");
                        return;
                    }
                    showDialogLoading("主队投票中...");
                    // Side 1 is the host; the loading dialog is dismissed by voteLiveData in
                    // observeEvent, which then reloads the survey.
                    commonMatchVM.vote(String.valueOf(matchId), 1);
                }
            } else {
                NavigationUtils.toLogin(this);
            }
        });
        txRightSupport.setOnClickListener(view -> {
            if (LoginManager.isLogin()) {
                if (mainMatchInfo != null && mainMatchInfo.getStatus() != 1) {
                    showMatchToast(mainMatchInfo.getStatus());
                } else {
                    if (isVoted()) {
                        ToastUtils.showToast("你已经投过票啦");
                        return;
                    }
                    showDialogLoading("客队投票中...");
                    commonMatchVM.vote(String.valueOf(matchId), 2);
                }
            } else {
                NavigationUtils.toLogin(this);
            }
        });
        tvMatchLeagueName.setOnClickListener(view -> {
            popMatchRelateDialog();
        });
        title2Tv.setOnClickListener(view -> {
            popMatchRelateDialog();
        });
        // Fired when the relate dialog closes: the list is reparsed and the arrow resets to point
        // down, undoing the up arrow set when it opened.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).observe(this, resultJson -> {
            matchRelateListJson = resultJson;
            matchItemList = JsonUtil.jsonToList(matchRelateListJson, MatchItem.class);
            tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
        });

    }

    private void popMatchRelateDialog() {
        // Opens only with a non-empty list and the header fully expanded; the league-name alpha is
        // exactly 1.0 only at app-bar offset 0.
        if (TextUtils.isEmpty(matchRelateListJson) || tvMatchLeagueName.getAlpha() != 1.0f) {
            return;
        }
        List<MatchItem> list = JsonUtil.jsonToList(matchRelateListJson, MatchItem.class);
        if (list.isEmpty()) {
            return;
        }
        tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0);
        Intent intent = new Intent(this, ESportMatchRelateActivityDialog.class);
        intent.putExtra("matchInfo", matchInfo);
        intent.putExtra("relateMatchList", matchRelateListJson);
        startActivity(intent);
    }

    /**
     * True when the survey marks the user's pick (isHight 1) on either side, type 1 for the left
     * team or 2 for the right.
     */
    private boolean isVoted() {
        if (matchSurvey != null) {
            if (matchSurvey.getIsHight() == 1) {
                if (matchSurvey.getType() == 1) {//左边
                    return true;
                }
                if (matchSurvey.getType() == 2) {//右边
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Statuses without a case, including 1, show nothing.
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

    @Override
    protected void observeEvent() {
        // Every 30-second tick: a full load if nothing is loaded yet, otherwise a time refresh
        // only while the match has not started or is in progress; finished and cancelled matches
        // stop polling.
        LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).observe(this, aBoolean -> {
            if (mainMatchInfo == null) {
                commonMatchVM.getMatchInfo(matchId);
                return;
            }
            // The second argument marks the request as a time refresh, which bindVM reads through
            // isTimeRefresh to skip rebuilding the pager.
            if (mainMatchInfo.getStatus() == MatchStatus.UN_START.code
                || mainMatchInfo.getStatus() == MatchStatus.MATCHING.code
            ) {
                commonMatchVM.getMatchInfo(matchId,true);
            }
        });
        // A newer detail screen posts this in onCreate, so receiving it closes this one.
        LiveEventBus.get("MATCH_DETAIL_ACTIVITY_LAUNCH", Boolean.class).observe(this, aBoolean -> {
            finish();
        });
        commonMatchVM.voteLiveData.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer content) {
                hideDialogLoading();
                commonMatchVM.getMatchSurvey(String.valueOf(matchId));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                showToastMsgShort(errMsg);
            }
        });
    }

    @Override
    protected void bindVM() {
        // Central load handler: a null result shows the empty page; otherwise the model is stored
        // or merged, then the pager, extension header, header fields and status views are
        // refreshed in that order.
        commonMatchVM.getMatchInfoResult.observe(this, new LiveDataObserver<MatchInfo>() {


            @Override
            public void onSuccess(MatchInfo content) {
                if (null == content) {
                    showPageEmpty();
                    return;
                }
                // Copying into the existing object keeps the instance returned by getMatchInfo
                // valid for subclasses and fragments.
                if (mainMatchInfo == null) {
                    mainMatchInfo = content;
                } else {
                    BeanUtil.copyProperties(content, mainMatchInfo);
                }
                // A full load rebuilds all tabs; a time refresh leaves fragments in place and
                // tells them through MATCH_TIME_REFRESH.
                if (!content.isTimeRefresh()) {
                    initViewPager();
                }else{
                    LiveEventBus.get("MATCH_TIME_REFRESH", Boolean.class).post(true);
                }
                addExtView();
                setCommonData(content);
                setMatchStatusData(content);
                // Launch parameters asked for playback: after 500 ms, play type 1 starts the video
                // and type 2 the animation, but only when the parameters name the loaded match.
                // Any floating player is closed first so only one plays.
                if(params != null){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(params != null && params.getPlayType() == 1
                                    && String.valueOf(params.getMatchId()).equals(mainMatchInfo.getMatchId())) {
                                PIPManagerMatch.getInstance().dismiss();
                                startVideoLive();
                            }else
                            if(params != null && params.getPlayType() == 2
                                    && String.valueOf(params.getMatchId()).equals(mainMatchInfo.getMatchId())) {
                                PIPManagerMatch.getInstance().dismiss();
                                playAnimLive(params.getStartAnimUrl(),params.isIs45());
                            }
                        }
                    },500);
                }
                initSuspensionView();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showPageError(errMsg);
            }
        });

        //收藏回调
        commonMatchVM.addCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String content) {
                ToastUtils.showToast("收藏成功");

                // The local flag and bubble icon update before the broadcast, so other screens and
                // this one agree on the followed state.
                if (mainMatchInfo != null) {
                    mainMatchInfo.setHasFollow(1);
                }
                if (ivCollectView != null) {
                    ivCollectView.setSelected(true);
                }
                LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });

        //取消收藏回调
        commonMatchVM.cancelCollectionResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String content) {
                ToastUtils.showToast("取消成功");

                if (mainMatchInfo != null) {
                    mainMatchInfo.setHasFollow(0);
                }
                if (ivCollectView != null) {
                    ivCollectView.setSelected(false);
                }
                LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });

        //获取联赛
        matchListVM.getMatchListResult.observe(this, new LiveDataObserver<List<MatchItem>>() {
            @Override
            public void onSuccess(List<MatchItem> matchItems) {
                List<MatchItem> list = new ArrayList<>();
                for (MatchItem item : matchItems) {
                    // Keeps other matches in the league whose status is not 3; the current match
                    // is dropped by id.
                    if (!matchId.equals(item.getMatchId()) && item.getStatus() != 3) {
                        list.add(item);
                    }
                }
                matchRelateListJson = JsonUtil.toJsonStr(list);
                matchItemList = list;
                // The down arrow is the cue that popMatchRelateDialog has something to show; with
                // an empty list no arrow is set.
                if (matchItemList.size() > 0) {
                    tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
                }
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                // The error page is shown only when the observer's tag is Boolean false; a true or
                // non-Boolean tag ignores the failure.
                Object data = getTag();
                if (data instanceof Boolean) {
                    boolean isLoop = (boolean) data;
                    if (!isLoop) {
                        showPageError(ErrorUtil.getMsg(errorMsg));
                    }
                }
            }
        });

        commonMatchVM.matchSurveyLiveData.observe(this, result -> {
            if (result.isSuccessed()) {
                matchSurvey = result.getData();
                int leftSupport = matchSurvey.getHomeTeam();
                int rightSupport = matchSurvey.getAwayTeam();
                txLeftSupport.setText(leftSupport + "%");
                txRightSupport.setText(rightSupport + "%");
                progressBarSupport.setProgress(leftSupport);
                // Primary progress is the host share, for example 62; secondary progress fills the
                // whole bar, so the remaining 38 shows in the secondary style as the away share.
                progressBarSupport.setSecondaryProgress(100);
                int type = matchSurvey.getType();
                int isHight = matchSurvey.getIsHight();
                // The chosen side gets its selected icon and the other side its normal icon; with
                // no pick both show normal icons.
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
     * Rebuilds tabs, adapter and page listener from scratch, and re-adds the live animation
     * fragment for the chat overlay.
     */
    private void initViewPager() {
        titleList.clear();
        fragmentList.clear();
        setFragmentList();//设置约定的列表类型
        chatPageIndex = 1;
        // Mismatched or empty lists leave the previous adapter and listener in place.
        if (!titleList.isEmpty() && !fragmentList.isEmpty() && titleList.size() == fragmentList.size()) {
            viewPager.setAdapter(new CommonVpStateAdapter(getSupportFragmentManager(), fragmentList));
            // Keeping every page in memory avoids recreating fragments when switching tabs.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            tabLayout.setViewPager(viewPager, titleList);
            tabLayout.setSnapOnTabClick(true);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    VibratorManager.INSTANCE.optGlobeVibrator();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // The listener is replaced rather than stacked, since a reload calls this method
            // again.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The animation overlay frame is shown only on the tab titled "聊天".
                    findView(R.id.fl_match_live_animation).setVisibility(titleList.get(position).equals("聊天") ? View.VISIBLE : View.GONE);
                    // Height changes only when entering or leaving the chat page: chat gets the
                    // computed height, other pages -1 (MATCH_PARENT).
                    if (mainPageIndex == chatPageIndex || (position == chatPageIndex)) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                        if (position == chatPageIndex) {
                            layoutParams.height = chatPageHeight;
                        } else {
                            layoutParams.height = -1;
                        }
                        viewPager.setLayoutParams(layoutParams);
                    }
                    mainPageIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // The selected index is published once the swipe settles, not on each
                        // intermediate page.
                        LiveEventBus.get("MATCH_DETAIL_PAGE_SELECT", Integer.class).post(mainPageIndex);
                    }
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            MatchStatus statusEnum = MatchStatus.typeOfValue(mainMatchInfo.getStatus());

            // Before the match starts, the pager opens on the tab titled "数据"; when no such tab
            // exists indexOf returns -1 and max makes it 0.
            if (statusEnum != MatchStatus.MATCHING && statusEnum != MatchStatus.FINISH) {
                int dataPageIndex = titleList.indexOf("数据");
                viewPager.setCurrentItem(Math.max(dataPageIndex, 0));
            }
            // The live animation fragment lives in its own container, keyed by class name, so
            // addFragment can replace the previous one.
            addFragment(PCLiveAnimationFragment.newInstance(liveRoomParams), R.id.fl_match_live_animation, PCLiveAnimationFragment.class.getName());
        }
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment, @IdRes int containerResId, String tag) {
        // Exceptions are logged and swallowed, so a failed transaction leaves the container
        // without the new fragment.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment f = fragmentManager.findFragmentByTag(tag);
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // Any fragment already under this tag is removed first, so the container holds only
            // one.
            if (null != f) {
                beginTransaction.remove(f);
                beginTransaction.commitAllowingStateLoss();
                // a committed transaction cannot be reused
                beginTransaction = fragmentManager.beginTransaction();
            }
            beginTransaction.add(containerResId, fragment, tag);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the header texts and logos, this requests the league's match list for the relate
     * dialog and records vid, the key later used for picture-in-picture.
     */
    private void setCommonData(MatchInfo data) {
        if (data == null) {
            return;
        }
        matchListVM.getMatchList(getMatchEnum().code, data.getLeagueId());
        matchInfo = data;
        tvMatchLeagueName.setText(data.getLeagueName());
        if (matchItemList != null && matchItemList.size() > 0) {
            tvMatchLeagueName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
        }
        // Time first, then best-of. With no match time and bo "3" the result is "  BO3", leading
        // spaces included; with neither, the title is empty.
        String title2 = "";
        if (data.getMatchTime() > 0) {
            title2 = TimeUtil.timestampToStr(data.getMatchTime(), "yyyy-MM-dd  HH:mm");
        }
        if (!TextUtils.isEmpty(data.getBo())) {
            title2 += "  BO" + data.getBo();
        }
        title2Tv.setText(title2);
        Glide.with(getBaseActivity()).load(data.getHostLogo()).into(leftLogoIv);
        Glide.with(getBaseActivity()).load(data.getAwayLogo()).into(rightLogoIv);
        leftNameTv.setText(data.getHostName());
        rightNameTv.setText(data.getAwayName());
        Glide.with(getBaseActivity()).load(data.getHostLogo()).into(leftTitleLogoIv);
        Glide.with(getBaseActivity()).load(data.getAwayLogo()).into(rightTitleLogoIv);
        // ivCollectView exists only after the bubble was opened once; before that, showBubble sets
        // its state on creation.
        if (ivCollectView != null) ivCollectView.setSelected(data.getHasFollow() == 1);
        vid = liveRoomParams.getMatchId() + liveRoomParams.getRoomRecordId();
    }

    /**
     * Chooses header content per status: scores for finished and live matches, a countdown for
     * upcoming ones, and "VS" with the status text for all others.
     */
    private void setMatchStatusData(MatchInfo data) {
        if (data == null) {
            return;
        }
        showVideoAnim(data);
        MatchStatus statusEnum = MatchStatus.typeOfValue(data.getStatus());
        String hostScore = data.getHostScore();
        String awayScore = data.getAwayScore();
        // FINISH adds the "完" label; MATCHING hides the status label; both copy scores into the
        // collapsed title bar.
        switch (statusEnum) {
            case FINISH:
                leftLineView.setVisibility(View.INVISIBLE);
                rightLineView.setVisibility(View.INVISIBLE);
                matchStatusTv.setVisibility(View.VISIBLE);
                timeCountTv.setVisibility(View.INVISIBLE);
                leftScoreTv.setVisibility(View.VISIBLE);
                rightScoreTv.setVisibility(View.VISIBLE);
                centerBarTv.setVisibility(View.VISIBLE);


                centerBarTv.setText("-");
                leftScoreTv.setText(hostScore);
                rightScoreTv.setText(awayScore);
                centerTitleBarTv.setText("-");
                leftTitleScoreTv.setText(hostScore);
                rightTitleScoreTv.setText(awayScore);

                matchStatusTv.setText("完");
                break;
            case UN_START:
                setUnStartView(data);
                break;
            case MATCHING:
                leftLineView.setVisibility(View.INVISIBLE);
                rightLineView.setVisibility(View.INVISIBLE);
                matchStatusTv.setVisibility(View.INVISIBLE);
                timeCountTv.setVisibility(View.INVISIBLE);
                leftScoreTv.setVisibility(View.VISIBLE);
                rightScoreTv.setVisibility(View.VISIBLE);
                centerBarTv.setVisibility(View.VISIBLE);


                centerBarTv.setText("-");
                leftScoreTv.setText(hostScore);
                rightScoreTv.setText(awayScore);
                centerTitleBarTv.setText("-");
                leftTitleScoreTv.setText(hostScore);
                rightTitleScoreTv.setText(awayScore);
                break;
            // Reached for cancelled or unknown statuses; statusEnum.desc is shown and both score
            // bars show "VS".
            default:
                leftLineView.setVisibility(View.INVISIBLE);
                rightLineView.setVisibility(View.INVISIBLE);
                matchStatusTv.setVisibility(View.VISIBLE);
                timeCountTv.setVisibility(View.INVISIBLE);
                leftScoreTv.setVisibility(View.INVISIBLE);
                rightScoreTv.setVisibility(View.INVISIBLE);
                centerBarTv.setVisibility(View.VISIBLE);

                matchStatusTv.setText(statusEnum.desc);
                centerBarTv.setText("VS");
                centerTitleBarTv.setText("VS");
                break;
        }
    }

    /**
     * An entry is offered only when the subclass enables it and the match has content: a non-empty
     * animation URL, or hasLive equal to 1. The divider appears only when both entries show.
     */
    private void showVideoAnim(MatchInfo data) {
        boolean isShowAnim = showAnim() && !TextUtils.isEmpty(data.getAnimationUrl());//有动画才显示
        boolean isShowVideo = showVideo() && data.getHasLive() == 1;//有视屏才显示
        llLiveTypeVideo.setVisibility(isShowVideo ? View.VISIBLE : View.GONE);
        llLiveTypeAnim.setVisibility(isShowAnim ? View.VISIBLE : View.GONE);
        llMatchLiveTypeContainer.setVisibility(isShowAnim || isShowVideo ? View.VISIBLE : View.GONE);
        centerLineView.setVisibility(isShowAnim && isShowVideo ? View.VISIBLE : View.GONE);
    }


    /**
     * The cast button appears selected when a DLNA device is connected and playing this match's
     * tag; tapping it either offers to stop casting or opens the device list with the current
     * stream URL.
     */
    private void setShareScreen() {
        if (titleView != null && titleView.getShareSreenView() != null) {
            titleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnect()
                    && DlnaManager.getInstance().isSameTagId(matchId + ""));
            titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
                        private long lastTime;

                        @Override
                        public void onClick(View view) {
                            // Taps closer than 800 ms apart are ignored; lastTime belongs to this
                            // listener instance.
                            if (System.currentTimeMillis() - lastTime < 800) {
                                return;
                            }
                            lastTime = System.currentTimeMillis();
                            // Full screen is left first, so the dialog appears over the normal
                            // layout.
                            stopFullScreen();
                            if (titleView.getShareSreenView().isSelected()) {
                                final ChoiceDialog dialog = new ChoiceDialog(MatchDetailESportsActivity.this, "关闭投屏?");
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
                                // sharePlayUrl is set by initDKPlayer, so casting only works after
                                // a stream has been started.
                                if (TextUtils.isEmpty(sharePlayUrl)) {
                                    ToastUtils.showToast(R.string.main_not_get_video_url);
                                    return;
                                }
                                DeviceListDialog deviceListDialog = new DeviceListDialog().setVideoUrl(sharePlayUrl, matchId + "");
                                deviceListDialog.showDialog(getSupportFragmentManager());
                            }
                        }
                    });
        }
    }

    /**
     * Builds the controller and its components once, refreshes the signal-source UI, then picks a
     * URL and player factory and starts playback.
     */
    protected void initDKPlayer() {
        if (dkVideoView == null) {
            return;
        }

        // Component listeners are attached only at creation; later calls reuse the same
        // controller, title view and control view.
        if (controller == null) {
            controller = new StandardVideoController(this);
            controller.setEnableOrientation(true);
            controller.setAdaptCutout(true);
            controller.setCanChangePosition(false);

            MatchPrepareView prepareView = new MatchPrepareView(this);
            MatchErrorView errorView = new MatchErrorView(this);
            liveControlView = new MatchLiveControlView(this);
            liveControlView.setSelectDefinitionListener(v -> {
                showSelectDefinitionDialog();
            });
            titleView = new MatchTitleView(this);
            // Runs the normal back handling, then 200 ms later restores the header, unless by then
            // the player has moved to picture-in-picture.
            titleView.setOnBackListener(v -> {
                onBackPressed();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isShowPIP)   exitPlayModel();
                    }
                },200);
            });
            CompleteView completeView = new CompleteView(this);
            MatchGestureView gestureView = new MatchGestureView(this);
            MatchWatermarkView watermarkView = new MatchWatermarkView(this);

            controller.addControlComponent(watermarkView,prepareView, errorView, liveControlView,
                    titleView, completeView, gestureView);
            dkVideoView.setVideoController(controller);
            // Hides the floating-window entry while the player state is 11 and shows it for every
            // other state.
            dkVideoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                private boolean hasAddRunnable;

                @Override
                public void onPlayerStateChanged(int playerState) {
                    // 11: full screen
                    if (11 == playerState) {
                        SuspensionWindow.getInstance().hide(MatchDetailESportsActivity.this);
                    }else {
                        SuspensionWindow.getInstance().show(MatchDetailESportsActivity.this);
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // Play-state tracking applies only to finished matches; other statuses return
                    // right away.
                    if (mainMatchInfo == null ||
                            mainMatchInfo.getStatus() != MatchStatus.FINISH.code) {
                        return;
                    }
                    // States 5 and -1 exit play mode at once; 6 and 3 schedule the runnable once,
                    // 30 seconds later; any other state cancels it. hasAddRunnable keeps one
                    // pending post at a time.
                    if (playState == 5 || playState == -1) {
                        mHandler.removeCallbacks(runnable);
                        hasAddRunnable = false;
                        exitPlayModel();
                    } else if (playState == 6 || playState == 3) {
                        if (!hasAddRunnable) {
                            mHandler.postDelayed(runnable, 30000);
                            hasAddRunnable = true;
                        }
                    } else {
                        mHandler.removeCallbacks(runnable);
                        hasAddRunnable = false;
                    }
                }
            });

            // The title is set only when the controller is created, using the league name known at
            // that time.
            if (mainMatchInfo != null && !TextUtils.isEmpty(mainMatchInfo.getLeagueName())) {
                titleView.setTitle(mainMatchInfo.getLeagueName());
            }
            setShareScreen();
        }

        //信号源
        if (titleView != null) {
            if (mainMatchInfo != null && mainMatchInfo.getVideoSources() > 1) {
                titleView.showSignalNameView(true);
            } else {
                titleView.showSignalNameView(false);
            }
            titleView.setSignalName(getSignalName());
            // The switch listener is set on each call but opens the line dialog only when there
            // are several sources.
            titleView.setOnSwitchListener(new MatchTitleView.OnSwitchListener() {
                @Override
                public void onSwitch(TextView textView) {
                    if (mainMatchInfo != null && mainMatchInfo.getVideoSources() > 1) {
                        showVideoDialog();
                    }
                }
            });
        }
        controller.setEnableOrientation(true);

        // Catches the case where onResume detached the picture-in-picture controller by setting
        // null; the inline controller is put back here.
        if (dkVideoView.getVideoController() == null) {
            dkVideoView.setVideoController(controller);
        }
        String playPath = "";
        int platPos = -1;
        boolean isBlive = false;
        if (mainMatchInfo.isHasNaMiVideoLiveUrl()) {
            //有拿米直播
            if (mVideoLine == 0) {
                playPath = mainMatchInfo.getPushUrl1();
            } else if (mVideoLine == 1) {
                playPath = mainMatchInfo.getPushUrl2();
            } else if (mVideoLine == 2) {
                playPath = mainMatchInfo.getPushUrl3();
            }
        } else if (mainMatchInfo.isHasTwitchLiveUrl()) {
            List<TwitchBean> twichLiveUrls = mainMatchInfo.getTwitchLiveUrl();
            // Only the first time, while twichUrl is empty: the first resolution containing "720"
            // wins, else the last entry. Later calls keep the chosen URL, and platPos then stays
            // -1.
            if (TextUtils.isEmpty(twichUrl) && twichLiveUrls != null && !twichLiveUrls.isEmpty()) {
                for (TwitchBean temp : twichLiveUrls) {
                    if (!TextUtils.isEmpty(temp.resolution) && temp.resolution.contains("720")) {
                        liveControlView.setDefinitionTxt(temp.resolution);
                        platPos = StringParser.toInt(temp.resolution);
                        twichUrl = temp.url;
                        break;
                    }
                }
                if (TextUtils.isEmpty(twichUrl)) {
                    twichUrl = twichLiveUrls.get(twichLiveUrls.size() - 1).url;
                    String resolution = twichLiveUrls.get(twichLiveUrls.size() - 1).resolution;
                    liveControlView.setDefinitionTxt(resolution);
                    platPos = StringParser.toInt(resolution);
                }

            }
            playPath = twichUrl;
        } else {//专有链接
            isBlive = true;
            playPath = mainMatchInfo.getBliveUrl();
        }
        // The player is released only when its current URL is empty or differs, then the chosen
        // URL is set and started.
        String mRecordUrl = dkVideoView.getmUrl();
        mRecordUrl = null == mRecordUrl ? "" : mRecordUrl;

        if (TextUtils.isEmpty(mRecordUrl) || !mRecordUrl.equals(playPath)) {
            dkVideoView.release();
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", getVideoPlayUrl());
        if (mVideoLine != 0 && (platPos >= 720 || platPos <= 0) && !isBlive) {
            dkVideoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        } else {
            dkVideoView.setPlayerFactory(IjkPlayerFactory.create());
        }
        // Recorded for casting, even when the URL is empty.
        sharePlayUrl = playPath;
        dkVideoView.setUrl(playPath, headers);
        dkVideoView.start();
        VideoPlayManager.getInstance().init(getSupportFragmentManager(), dkVideoView, false);
        VideoPlayManager.getInstance().setLivingState(true);
        VideoPlayManager.getInstance().startCountdown();
    }

    /**
     * Video or animation may play for in-progress and finished matches; finished ones also show a
     * tip when isTip is true. Not-started, cancelled and unknown statuses return false, and null
     * data returns false.
     */
    private boolean checkLiveStatus(MatchInfo data, boolean isTip) {
        if (data == null) {
            return false;
        }
        MatchStatus statusEnum = MatchStatus.typeOfValue(data.getStatus());
        switch (statusEnum) {
            default:
                if (isTip) {
                    ToastUtils.showToast("比赛未开始");
                }
                return false;
            case MATCHING:
                return true;
            case FINISH:
                if (isTip) {
                    ToastUtils.showToast("比赛已结束");
                }
                return true;
            case CANCEL:
                if (isTip) {
                    ToastUtils.showToast("比赛已取消");
                }
                return false;
        }
    }


    private List<MatchItem> matchItemList;

    public String getSignalName() {
        if (mVideoLine == 0) {
            return "标清直播";
        } else if (mVideoLine == 1) {
            return "中文高清直播";
        } else if (mVideoLine == 2) {
            return "英文高清直播";
        }
        return "标清直播";
    }

    /**
     * Only lines with a non-empty push URL get a button; each choice sets mVideoLine and restarts
     * playback before dismissing.
     */
    protected void showVideoDialog() {
        final VideoDialog videoDialog = new VideoDialog(this);
        videoDialog.setTitle(getString(R.string.slect_line_tips));
        if (!TextUtils.isEmpty(mainMatchInfo.getPushUrl1())) {
            videoDialog.setOneOnclickListener("标清直播", () -> {
                mVideoLine = 0;
                startVideoLive();
                videoDialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(mainMatchInfo.getPushUrl2())) {
            videoDialog.setTwoOnclickListener("中文高清直播", () -> {
                    mVideoLine = 1;
                    startVideoLive();
                    videoDialog.dismiss();
                }
            );
        }
        if (!TextUtils.isEmpty(mainMatchInfo.getPushUrl3())) {
            videoDialog.setThreeOnclickListener("英文高清直播", () -> {
                mVideoLine = 2;
                startVideoLive();
                videoDialog.dismiss();
            });
        }
        videoDialog.setCancelOnclickListener(AppUtils.getString(R.string.dialog_cancel), () -> {
            videoDialog.dismiss();
        });
        videoDialog.show();
    }

    /**
     * Lists every Twitch resolution and preselects the one whose URL matches twichUrl; with no
     * match the selected position is -1.
     */
    private void showSelectDefinitionDialog() {
        List<TwitchBean> twichLiveUrls = mainMatchInfo.getTwitchLiveUrl();
        if (twichLiveUrls == null || twichLiveUrls.isEmpty()) {
            return;
        }
        VideoTwitchDialog videoTwitchDialog = new VideoTwitchDialog(this);
        videoTwitchDialog.setTitle("请选择清晰度");
        List<String> urlData = new ArrayList<>();
        int pos = -1;
        for (int i = 0; i < twichLiveUrls.size(); i++) {
            TwitchBean tempBean = twichLiveUrls.get(i);
            urlData.add(tempBean.resolution);
            if (twichUrl.equals(tempBean.url)) {
                pos = i;
            }
        }
        videoTwitchDialog.setSelectedPst(pos);
        videoTwitchDialog.setData(urlData);
        // Setting twichUrl before initDKPlayer skips the automatic 720 pick, so the chosen
        // definition is kept.
        videoTwitchDialog.setItemOnclickListener(position -> {
            twichUrl = twichLiveUrls.get(position).url;
            liveControlView.setDefinitionTxt(twichLiveUrls.get(position).resolution);
            initDKPlayer();
        });
        videoTwitchDialog.show();
    }

    /**
     * Reads matchInfo from the last setCommonData call and may show a status toast through
     * checkLiveStatus.
     */
    private boolean isPlaying() {
        if (checkLiveStatus(matchInfo, true) && dkVideoView != null && dkVideoView.isPlaying()) {
            return true;
        }
        return false;
    }

    private boolean isStartAnima = false;
    private boolean isStartVideo = false;

    /**
     * Animation entry used for launch parameters: the live-status check runs first and the URL
     * comes from the caller, while startAnimLive takes it from mainMatchInfo with no status check.
     */
    protected void playAnimLive(String animationUrl,boolean is45) {
        if (!checkLiveStatus(mainMatchInfo, true)) {
            return;
        }

        if (matchWebView == null) {
            return;
        }
        String animUrl = animationUrl;
        if (TextUtils.isEmpty(animUrl)) {
            ToastUtils.showToast("未获取到动画地址");
            return;
        }
        if (PIPManagerMatch.getInstance().isShowing()) {
            PIPManagerMatch.getInstance().dismiss();
        }
        voteView.setVisibility(View.GONE);
        startPlayModel();
        matchWebView.setVisibility(View.VISIBLE);
        matchWebView.setEnableOrientation(true, this);
        videoContainer.setVisibility(View.GONE);
        matchWebView.showBackView();
        matchWebView.showSignalNameView(false);
        matchWebView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPlayModel();
            }
        });
        // Remembered so onPause can pass the same URL to the picture-in-picture view.
        hadStartAnimUrl = animUrl;
        matchWebView.loadUrl(animUrl, getSportType(), false);
        // Only one of the two flags is true at a time; onPause and onResume use them to decide
        // what to move into or back from the floating window.
        isStartAnima = true;
        isStartVideo = false;
    }

    /**
     * Triggered by the header animation button; it does nothing when the web view is null.
     */
    private void startAnimLive() {
        if (matchWebView != null) {
            String animUrl = mainMatchInfo.getAnimationUrl();
            if (TextUtils.isEmpty(animUrl)) {
                ToastUtils.showToast("未获取到动画地址");
                return;
            }
            if (PIPManagerMatch.getInstance().isShowing()) {
                PIPManagerMatch.getInstance().dismiss();
            }
            voteView.setVisibility(View.GONE);
            startPlayModel();
            matchWebView.setVisibility(View.VISIBLE);
            matchWebView.setEnableOrientation(true, this);
            videoContainer.setVisibility(View.GONE);
            matchWebView.showBackView();
            matchWebView.showSignalNameView(false);
            matchWebView.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPlayModel();
                }
            });
            hadStartAnimUrl = animUrl;
            matchWebView.loadUrl(animUrl, getSportType(), false);
            isStartAnima = true;
            isStartVideo = false;
        }
    }

    protected int mVideoLine = -1;
    private String twichUrl = "";

    /**
     * Refuses to start unless the match is live or finished, has hasLive 1 and reports a video
     * URL; a thrown exception from that check counts as no video.
     */
    private void startVideoLive() {
        if (!checkLiveStatus(mainMatchInfo, true)) {
            return;
        }
        if (mainMatchInfo.getHasLive() != 1) {
            ToastUtils.showToast("暂无比赛信息");
            return;
        }
        boolean isHasVideoLive = false;
        try {
            isHasVideoLive = mainMatchInfo.isHasVideoLiveUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isHasVideoLive) {
            ToastUtils.showToast(getString(R.string.match_no_info));
            return;
        }

        if (PIPManagerMatch.getInstance().isShowing()) {
            PIPManagerMatch.getInstance().dismiss();
        }
        voteView.setVisibility(View.GONE);
        startPlayModel();
        if (matchWebView != null) {
            matchWebView.setVisibility(View.GONE);
        }
        videoContainer.setVisibility(View.VISIBLE);
        // Created with the application context, so the view does not hold this activity when it
        // moves to the floating window.
        if (dkVideoView == null) {
            dkVideoView = new DKVideoView<>(AppContext.getAppContext());
        }
        // The view is removed and added again so it ends up as the container's last child, even
        // after it was shown elsewhere.
        videoContainer.removeView(dkVideoView);
        addView(videoContainer, dkVideoView);
        setVisibility(dkVideoView, true);
        setBackBTVisibility(false);
        initDKPlayer();
        isStartVideo = true;
        isStartAnima = false;
    }

    private void setBackBTVisibility(boolean visibility) {
    }

    /**
     * Detaches the child from any current parent first, since Android throws when adding a view
     * that still has a parent; null arguments do nothing.
     */
    protected void addView(ViewGroup vg, View child) {
        if (vg == null || child == null) {
            return;
        }
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        vg.addView(child);
    }

    /**
     * Value sent as the Referer header with every stream request built in initDKPlayer.
     */
    private String getVideoPlayUrl() {
        return "https://video.example";
    }

    /**
     * Hides the match info and toolbar and turns off app-bar scrolling, so the 16:9 player area
     * stays fixed while playing.
     */
    private void startPlayModel() {
        matchInfoCl.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        changeExpandable(false);
    }

    /**
     * Undoes play mode: restores the header and vote bar, re-enables collapsing, leaves full
     * screen, releases the video, and hides the animation only if it was running.
     */
    private void exitPlayModel() {
        matchInfoCl.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        voteView.setVisibility(View.VISIBLE);
        changeExpandable(true);
        if (dkVideoView != null) {
            try {
                if (dkVideoView.isFullScreen()) {
                    if (controller != null) {
                        controller.toggleFullScreen(this);
                        controller.setEnableOrientation(false);
                    }
                }
                dkVideoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (matchWebView != null && isStartAnima) {
            matchWebView.setVisibility(View.GONE);
            isStartAnima = false;
        }
    }

    /**
     * Scroll flags 0 stop the collapsing layout from moving; the restored flags let it collapse
     * fully and snap to a state.
     */
    private void changeExpandable(boolean enable) {
        if (collapsingToolbarLayout == null) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (enable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            params.setScrollFlags(0);
        }
        collapsingToolbarLayout.setLayoutParams(params);
    }

    /**
     * The extension header exists only while the match is in progress. Adding or removing it
     * changes the app-bar height, so the chat-page height is measured again.
     */
    private void addExtView() {
        if (matchBattleFl == null || mainMatchInfo == null) {
            return;
        }
        if (mainMatchInfo.getStatus() != MatchStatus.MATCHING.code) {
            if (matchBattleFl.getChildCount() > 0) {
                matchBattleFl.removeAllViews();
                initChatPageHeight();
            }
            // Cleared even when the frame was already empty, so the next in-progress result
            // creates a fresh layout.
            matchExtHeaderLayout = null;
        } else if (matchExtHeaderLayout == null) {
            matchExtHeaderLayout = new MatchExtHeaderLayout(this);
            if (matchBattleFl.getChildCount() == 0) {
                matchBattleFl.addView(matchExtHeaderLayout);
                initChatPageHeight();
            }
        }
        if (matchExtHeaderLayout != null) {
            matchExtHeaderLayout.setData(mainMatchInfo);
        }
    }

    /**
     * Runs after layout; for a 2000-pixel content view and an 800-pixel app bar the base is 1200.
     */
    private void initChatPageHeight() {
        appBarLayout.post(() -> {
            int all = findViewById(android.R.id.content).getHeight();// 其实也就是window整个屏幕的高度
            int appbarLayoutHeight = appBarLayout.getHeight();
            initChatPageHeight = all - appbarLayoutHeight;
            setViewPagerHeight();
        });
    }

    /**
     * Offset adds back the scrolled part: base 1200 at offset -300 gives 1500. The pager is
     * resized only while the chat page is selected.
     */
    private void setViewPagerHeight() {
        chatPageHeight = initChatPageHeight - appbarScrollY;
        if (mainPageIndex == chatPageIndex) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.height = chatPageHeight;
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Exits play mode only when the activity is not finishing and the match is in progress;
     * exceptions are logged and ignored.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isFinishing()) {
                    return;
                }
                if (mainMatchInfo == null || mainMatchInfo.getStatus() != MatchStatus.MATCHING.code) {
                    return;
                }
                exitPlayModel();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Ticks recompute the header from the system clock and mainMatchInfo rather than from
     * millisUntilFinished, so refreshed match times take effect on the next tick.
     */
    private final CustomCountDownTimer downTimer = new CustomCountDownTimer() {

        @Override
        protected void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);
            setUnStartView(mainMatchInfo);
        }

        @Override
        protected void onFinish() {
            super.onFinish();
            setUnStartView(mainMatchInfo);
        }
    };

    /**
     * Shows a countdown until the start time and scores once it has passed; a match time of 0
     * leaves the views unchanged.
     */
    private void setUnStartView(MatchInfo data) {
        if (data == null || data.getMatchTime() == 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long matchTimeMillis = data.getMatchTime();
        // Whole seconds left; anything under one second, including past times, switches to the
        // score layout.
        long timeGap = (matchTimeMillis - currentTimeMillis) / 1000;
        if (timeGap < 1) {
            leftScoreTv.setVisibility(View.VISIBLE);
            rightScoreTv.setVisibility(View.VISIBLE);
            centerBarTv.setVisibility(View.VISIBLE);

            leftLineView.setVisibility(View.INVISIBLE);
            rightLineView.setVisibility(View.INVISIBLE);
            matchStatusTv.setVisibility(View.INVISIBLE);
            timeCountTv.setVisibility(View.INVISIBLE);

            String hostScore = data.getHostScore();
            String awayScore = data.getAwayScore();

            centerBarTv.setText("-");
            leftScoreTv.setText(hostScore);
            rightScoreTv.setText(awayScore);

        } else {
            leftScoreTv.setVisibility(View.INVISIBLE);
            rightScoreTv.setVisibility(View.INVISIBLE);
            centerBarTv.setVisibility(View.INVISIBLE);

            timeCountTv.setVisibility(View.VISIBLE);
            // 93784 seconds gives day 1, hour 2, minute 3, second 4: the timer shows the three
            // time parts and the status label reads "1天". Under one day the label and side lines
            // are hidden.
            long day = timeGap / (24 * 60 * 60);
            long hour = (timeGap % (24 * 60 * 60)) / (60 * 60);
            long minute = (timeGap % (60 * 60)) / 60;
            long second = timeGap % 60;

            String timeStr = NumUtil.getNumStr(hour) + ":" + NumUtil.getNumStr(minute) + ":" + NumUtil.getNumStr(second);
            if (day > 0) {
                matchStatusTv.setVisibility(View.VISIBLE);
                leftLineView.setVisibility(View.VISIBLE);
                rightLineView.setVisibility(View.VISIBLE);
                matchStatusTv.setText(day + "天");
            } else {
                matchStatusTv.setVisibility(View.INVISIBLE);
                leftLineView.setVisibility(View.INVISIBLE);
                rightLineView.setVisibility(View.INVISIBLE);
            }
            timeCountTv.setText(timeStr);
            // Time-refresh results only redraw the views; they never start the timer.
            if (data.isTimeRefresh()) {//时间变化了，是否在倒计时中
                return;
            }
            // The timer is started only when its status is 0, so repeated calls do not restart a
            // running countdown.
            if (downTimer.getStatus() == 0) {

                downTimer.setMills(timeGap * 1000);
                downTimer.setInterval(1000);
                downTimer.start();
            }
        }
    }

    private MatchSurvey matchSurvey;
    private EasyPopup menuPopup;
    private ViewGroup menu_bubble;
    private ImageView ivCollectView;

    /**
     * The popup is built once; the collect and report listeners and the collect state are bound
     * again on each show.
     */
    private void showBubble(View view) {
        if (menuPopup == null) {
            menuPopup = EasyPopup.create()
                    .setContentView(MatchDetailESportsActivity.this, R.layout.base_menu_bubble)
                    .setAnimationStyle(R.style.AnimationArrowRight)
                    .setFocusAndOutsideEnable(true)
                    .apply();

            menu_bubble = menuPopup.getContentView().findViewById(R.id.menu_bubble);
        }
        ivCollectView = menu_bubble.findViewById(R.id.ivCollect);
        ivCollectView.setOnClickListener(v -> {
            if (mainMatchInfo == null) {
                return;
            }
            onCollectMatch();
        });
        if (mainMatchInfo != null && mainMatchInfo.getHasFollow() == 1) {
            ivCollectView.setSelected(true);
        } else {
            ivCollectView.setSelected(false);
        }

        menu_bubble.findViewById(R.id.iv_report).setOnClickListener(v -> {
            if (reportProvider != null) reportProvider.show(matchId + "", 7);
        });

        // Centres the bubble on the icon: at density 3 with a 72-pixel icon, offsetX is 54 - 36 =
        // 18 and offsetY is (105 - 72) / 2 = 16.
        int offsetX = DpUtil.dp2px(18) - view.getWidth() / 2;
        int offsetY = (DpUtil.dp2px(35) - view.getHeight()) / 2;
        menuPopup.showAtAnchorView(view, 2, 4, offsetX, offsetY);
    }


    /**
     * Logged-out users go to login with request code 3000; otherwise hasFollow 0 adds the match
     * and any other value removes it.
     */
    private void onCollectMatch() {
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getBaseActivity(), 3000);
            return;
        }
        if (mainMatchInfo.getHasFollow() == 0) {
            commonMatchVM.addCollection(mainMatchInfo.getMatchType(), matchId);
        } else {
            commonMatchVM.cancelCollection(mainMatchInfo.getMatchType(), matchId);
        }
    }

    /**
     * Brings the collect icon and floating-window icon in line with current state: a stored entry,
     * a full list of five or more, or neither.
     */
    private void initSuspensionView() {
        if (ivCollectView != null) {
            if (mainMatchInfo != null && mainMatchInfo.getHasFollow() == 1) {
                ivCollectView.setSelected(true);
            } else {
                ivCollectView.setSelected(false);
            }
        }
        if (mainMatchInfo != null && SuspensionManager.getInstance().containsKey(String.valueOf(mainMatchInfo.getMatchId()))) {
            ivReportIcon.setImageResource(R.drawable.xuanfu_02);
        } else {
            if (SuspensionManager.getInstance().getSuspensionCount() >= 5) {
                ivReportIcon.setImageResource(R.drawable.xuanfu_03);
            } else {
                ivReportIcon.setImageResource(R.drawable.xuanfu_01);
            }
        }
    }

    /**
     * 浮窗
     */
    private String vid;
    /**
     * sharePlayUrl is the last stream URL for casting; hadStartAnimUrl the last animation URL for
     * picture-in-picture.
     */
    private String sharePlayUrl;
    private String hadStartAnimUrl;
    /**
     * Set at the end of onPause so onResume only restores playback after a real pause, not on the
     * first resume.
     */
    boolean mPause = false;

    /**
     * After a pause, closes the floating player and moves playback back inline, then refreshes
     * floating-window UI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPause) {
            if (PIPManagerMatch.getInstance().isShowing()) {
                PIPManagerMatch.getInstance().dismiss();
            }
            // The animation web view is replaced by a fresh one with the same 16:9 size, bottom
            // gravity and software layer, then the animation is loaded again.
            if (matchWebView != null && ViewUtils.INSTANCE.isVisible(matchWebView) && isStartAnima) {
                matchHeaderFl.removeView(matchWebView);
                matchWebView = new MatchWebView(getApplicationContext());
                matchHeaderFl.addView(matchWebView);

                int screenWidth = WinUtil.getScreenWidth(getBaseActivity());
                int screenHeight = screenWidth / 16 * 9;

                FrameLayout.LayoutParams layoutParamsFloat = (FrameLayout.LayoutParams) matchWebView.getLayoutParams();
                layoutParamsFloat.width = screenWidth;
                layoutParamsFloat.height = screenHeight;
                layoutParamsFloat.gravity = Gravity.BOTTOM;
                matchWebView.setLayoutParams(layoutParamsFloat);
                matchWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                startAnimLive();
            }
            // The picture-in-picture controller is removed, so initDKPlayer, reached through
            // startVideoLive, reattaches the inline controller.
            if (dkVideoView != null && ViewUtils.INSTANCE.isVisible(dkVideoView) && isStartVideo) {
                dkVideoView.setVideoController(null);
                startVideoLive();
            }
            isShowPIP = false;
            mPause = false;
        }
        ESportPushManager.getInstance().showFloatMatchAnim(this);
        initSuspensionView();
    }

    /**
     * For a live or finished match, pauses the inline video or hands it (or the running animation)
     * to the floating player before marking the screen paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!checkLiveStatus(mainMatchInfo, false)) {
            return;
        }
        if (dkVideoView != null) {
            // Computed before leaving full screen, since enableFloatWindow depends on the player
            // still playing.
            boolean floatWindow = enableFloatWindow();
            if (ViewUtils.INSTANCE.isVisible(dkVideoView)) {
                if (dkVideoView.isFullScreen()) {
                    if (controller != null) {
                        controller.toggleFullScreen(this);
                    }
                }
                // Paused when no floating window will be used, or when full screen could not be
                // left.
                if (!floatWindow || dkVideoView.isFullScreen()) {
                    dkVideoView.pause();
                }
            }
            // The same DKVideoView moves into the floating window with a controller built on the
            // application context, tagged as play type 1 for this match and sport.
            if (floatWindow) {
                if (dkVideoView != null && !dkVideoView.isFullScreen()) {
                    LivePIPController livePIPController = new LivePIPController(AppUtils.getApplication());
                    livePIPController.disableOrientation();
                    LivePIPViewMatch livePIPView = new LivePIPViewMatch(AppUtils.getApplication());
                    livePIPView.setMatchData(StringParser.toInt(matchId), getSportType());
                    livePIPView.setPlayType(1);
                    livePIPController.addControlComponent(livePIPView);
                    dkVideoView.setVideoController(livePIPController);
                    PIPManagerMatch.getInstance().show(vid, dkVideoView);
                    isShowPIP = true;
                }
            }
        } else if (matchWebView != null && isStartAnima
                && FloatWindowManagerMatch.getInstance().isFloatWindowAvailable(getBaseContext())) {
            // Reached only when there is no DKVideoView and an animation is running; the web view
            // moves to the floating window as play type 2 with the last animation URL.
            ivBack.setVisibility(View.GONE);
            matchWebView.setVisibility(View.VISIBLE);


            LivePIPController livePIPController = new LivePIPController(AppUtils.getApplication());
            livePIPController.disableOrientation();
            LivePIPViewMatch livePIPView = new LivePIPViewMatch(AppUtils.getApplication());
            livePIPView.setMatchData(Integer.parseInt(matchId), getSportType());
            livePIPView.setPlayType(2);
            livePIPView.setStartAnimUrl(hadStartAnimUrl);
            livePIPView.setIs45(false);
            livePIPController.addControlComponent(livePIPView);
            matchWebView.setVideoController(livePIPController);
            PIPManagerMatch.getInstance().show(vid, matchWebView);
        }
        mPause = true;
    }

    /**
     * The match floating animation is removed on stop and shown again on resume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ESportPushManager.getInstance().removeFloatMatchAnim(this);
    }

    /**
     * Stops the pending auto-exit and the countdown so neither touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        downTimer.cancel();
    }

    /**
     * Back handling in priority order: ignore within 600 ms of onStartTime, leave full screen,
     * prompt once for float permission, close the video, close the animation, and only then close
     * the screen.
     */
    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        if (nowTime > this.onStartTime && nowTime - this.onStartTime < 600) {
            return;
        }
        if (dkVideoView != null && dkVideoView.isFullScreen()) {
            stopFullScreen();
            return;
        }
        // Shown only while the permission is missing and the prompt was never dismissed;
        // dismissing stores the flag, so later presses skip it.
        if (!SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT")
                && !FloatWindowManager.getInstance().checkPermission(this)) {
            PromptDialog promptDialog = new PromptDialog()
                    .setTitle("开启悬浮窗权限可使用\n小屏播放功能")
                    .setConfirmText("去设置")
                    .setCancelText("我知道了")
                    .setConfirmClickListener(() -> {
                        FloatWindowManager.getInstance().applyPermission(getContext());
                    });
            promptDialog.setOnDismissListener(() -> {
                SpUtil.put("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
            });
            promptDialog.showDialog(getSupportFragmentManager());
        } else if (dkVideoView != null && dkVideoView.getVisibility() == View.VISIBLE) {
            dkVideoView.setVisibility(View.GONE);
            try {
                if (dkVideoView.isFullScreen()) {
                    if (controller != null) {
                        controller.toggleFullScreen(this);
                    }
                }
                controller.setEnableOrientation(false);
                dkVideoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            matchInfoCl.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            voteView.setVisibility(View.VISIBLE);
            changeExpandable(true);
        } else if (matchWebView != null && isStartAnima) {
            matchWebView.setVisibility(View.GONE);
            matchInfoCl.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            voteView.setVisibility(View.VISIBLE);
            changeExpandable(true);
            isStartAnima = false;
        } else {
            // Reached only when neither the video nor the animation is showing.
            super.onBackPressed();
        }
    }

    /**
     * The floating window is used only when the match video is playing, the screen is not a clone
     * of itself, and float windows are available.
     */
    private boolean enableFloatWindow() {
        if (!isPlaying()) {
            return false;
        }
        if (isCloneSelf) {
            return false;
        }
        if (!FloatWindowManager.getInstance().isFloatWindowAvailable(getBaseContext())) {
            return false;
        }
        return true;
    }

    /**
     * Leaves full screen only when a controller and video view exist and the view is full screen;
     * errors are logged.
     */
    private void stopFullScreen() {
        try {
            if (controller != null && dkVideoView != null && dkVideoView.isFullScreen()) {
                controller.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
