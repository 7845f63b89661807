/*
 * Runs a live-room screen. initData asks PCLiveVM for the room detail, and handlerSuccess then
 * fills the shared LiveRoomParams, picks a video manager, starts a DanmukuVideoView, and builds
 * the overlay fragments, tabs, bet panel and bandwidth reporting. Room-scoped events travel over
 * LiveEventBus keys suffixed with uuId, so each open room instance hears only its own events.
 * Every definition change, whether picked by the user or driven by measured network speed, goes
 * through definitionChangeListener, which restarts the player on the new URL. On pause the player
 * can be handed to PIPManager as a floating window and taken back on resume; onDestroy releases it
 * only if it was not handed over.
 */
package com.galvarel.app.live.liveroom.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.AnchorVideoController;
import com.dueeeke.videocontroller.LivePIPController;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.anchor.AnchorBackView;
import com.dueeeke.videocontroller.component.anchor.AnchorCompleteView;
import com.dueeeke.videocontroller.component.anchor.AnchorDanmuSettingView;
import com.dueeeke.videocontroller.component.anchor.AnchorLiveControlView;
import com.dueeeke.videocontroller.component.anchor.AnchorTitleView;
import com.dueeeke.videocontroller.component.anchor.ResolutionOptionsView;
import com.dueeeke.videocontroller.component.anchor.ResolutionPromptView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.match.MatchErrorView;
import com.dueeeke.videocontroller.component.match.MatchGestureView;
import com.dueeeke.videocontroller.component.match.MatchPrepareView;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.base.manager.PCLiveAnimationFragment;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveAd;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.baselib.utils.AndroidBug5497Workaround;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.cast.engine.DeviceListDialog;
import com.galvarel.app.base.cast.engine.DlnaManager;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.data.bean.LiveVideo;
import com.galvarel.app.base.common.data.bean.RangeL;
import com.galvarel.app.base.common.dialog.InputTextMsgDialog;
import com.galvarel.app.base.common.dialog.PromptDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.AttentionLiveManager;
import com.galvarel.app.base.common.manager.BaseLiveVideoManager;
import com.galvarel.app.base.common.manager.LiveLoginLimitManager;
import com.galvarel.app.base.common.manager.LiveNetSpeedManager;
import com.galvarel.app.base.common.manager.LiveVideoManager;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.VirtualLiveVideoManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.manager.levitation.LivePIPView;
import com.galvarel.app.base.common.manager.levitation.PIPManager;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionWindow;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.ButtonUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.webview.LiveWebview;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.config.anchor.AnchorDetailConfig;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.routerApi.IReportProvider;
import com.galvarel.app.base.utils.TraficcUtil;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.fragment.LiveAboutVideoFragment;
import com.galvarel.app.live.liveroom.fragment.LiveChatFragment;
import com.galvarel.app.live.liveroom.fragment.LiveMatchDetailFragment;
import com.galvarel.app.live.liveroom.fragment.LiveLuckyPkgFragment;
import com.galvarel.app.live.liveroom.fragment.LiveOfflineFragment;
import com.galvarel.app.live.liveroom.fragment.LivePrivateChatFragment;
import com.galvarel.app.live.liveroom.fragment.LivePromotionFragment;
import com.galvarel.app.live.liveroom.vm.PCLiveVM;
import com.galvarel.app.live.manager.LiveBetManager;
import com.galvarel.app.live.ui.fragment.AnchorInfoNewFragment;
import com.galvarel.app.live.ui.fragment.AnchorRankFragment;
import com.galvarel.app.live.widget.AnchorAdView;
import com.galvarel.app.live.widget.LiveFollowLayout;
import com.galvarel.app.live.widget.TextViewVertical;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;
import com.tencent.superplayer.SuperPlayerView;
import com.yb.ballworld.utils.ActiveStatusManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;

/**
 * Uses params, uuId, providerMap, liveRoomParams, onStartTime, isCloneSelf and mContext without
 * declaring them, so they are inherited through BaseLiveActivity.
 */
public class PCLiveActivity extends BaseLiveActivity {

    /**
     * Built only in handlerSuccess when the room can play. While it is null, the more button shows
     * a network-error toast instead of the share sheet.
     */
    private ShareSdkParamBean mShareSdkParamBean;
    /**
     * Parallel to fragments: the title at index i labels the page at index i. initTab clears and
     * refills both lists together, and the page-change listener reads titles by position.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private ImageView liveImage;
    private FrameLayout videoContainer;
    private DanmukuVideoView videoView;
    private LinearLayout layoutBetTitle;
    private FrameLayout layoutBet;
    private StandardVideoController standardVideoController;
    private View statusView;
    private PCLiveVM mPresenter;
    /**
     * Latest room detail. reportRunable sends nothing until this is set and carries anchor, match
     * and league ids.
     */
    private LiveDetailEntityV4 detailEntityV4;
    /**
     * Set from canPlay() in handlerSuccess and from the live-status event. It gates danmu display,
     * the floating window, and the value liveProvider reports.
     */
    private boolean isLiving;
    private PlaceholderView placeholder;
    private MatchPrepareView prepareView;
    private MatchErrorView errorView;
    private AnchorLiveControlView liveControlView;
    private AnchorTitleView titleView;
    private AnchorBackView backView;
    private AnchorCompleteView completeView;
    private MatchGestureView matchGestureView;
    private AnchorDanmuSettingView settingView;
    /**
     * Given a 16:9 height in initView so the player area matches the screen width.
     */
    private ViewGroup videoLayoutParent;
    private InputTextMsgDialog inputDialog;
    private ResolutionOptionsView resolutionOptionsView;
    private ResolutionPromptView resolutionPromptView;
    private LiveBetManager liveBetManager;
    private WatermarkView watermarkView;
    private ImageView ivLeftImage;
    private LiveFollowLayout layoutFollow;
    private TextView tvAnchorId;
    /**
     * Key under which PIPManager stores and returns the player. It is the anchor id concatenated
     * with the room record id, built in handlerSuccess before parseUrl so startPlay can look up a
     * floating player.
     */
    private String vid;
    /**
     * True after onPause gives videoView to PIPManager. While true, destroyComponent skips release
     * so the floating window keeps playing; onResume resets it.
     */
    boolean isShowPIP;
    private String animationUrl;
    /**
     * Set when the detail's isHide equals "1". A hidden stream is muted, covered by a web mask,
     * gets only the back component, and does not start speed monitoring.
     */
    private boolean isForbidden;
    /**
     * Set before finish() on a kick-out so enableFloatWindow returns false and onPause does not
     * open a floating window.
     */
    private boolean isKickout;
    private AnchorAdView adView;
    private LiveLoginLimitManager liveLoginManager;
    /**
     * Created in parseUrl, so it stays null until a playable detail arrives. Every listener that
     * uses it checks for null first.
     */
    private BaseLiveVideoManager liveVideoManager;
    protected AttentionLiveManager attentionManager;
    private List<LiveDetailEntityV4.RecommendAnchorBean> recordList;

    /**
     * Single path for definition changes. This class passes from = 1 for a user pick and 2 for a
     * speed-driven auto change; liveLoginManager also receives this listener, and onChanged
     * decides which prompt to show for each from value.
     */
    private final LiveVideo.OnDefinitionChangeListener definitionChangeListener = new LiveVideo.OnDefinitionChangeListener() {

        @Override
        public boolean onChange(String definition, int from) {
            boolean isSuccess = false;
            String s = DefaultV.stringV(definition);
            // The definition name is updated even when the URL stays the same. isSuccess becomes
            // true only when the player is actually restarted. For example, if two definitions map
            // to one URL, picking the other one relabels the player but reports false.
            if (liveVideoManager != null && TextUtils.isEmpty(s) == false && videoView != null) {
                if (!s.equals(videoView.getDefinitionName())) {
                    videoView.setDefinitionName(s);
                    if (resolutionOptionsView != null) {
                        resolutionOptionsView.setCurrentDefinition(s);
                    }
                }
                String playUrl = liveVideoManager.getPlayUrl(s);
                if (!TextUtils.isEmpty(playUrl)) {
                    if (!playUrl.equals(videoView.getmUrl())) {
                        // The headers are read before release() so the new URL is played with the
                        // same request headers, such as the Referer set in the robot path.
                        Map<String, String> header = videoView.getHeaders();
                        videoView.release();
                        videoView.setUrl(playUrl, header);
                        videoView.start();
                        isSuccess = true;
                        Logan.i("0xAuto/change", "defintion=" + DefaultV.stringV(s) + "url=" + DefaultV.stringV(playUrl) + "/from=" + from);
                    }
                }
            }
            // Called on every path, including when the guards above fail, so the UI always gets a
            // result.
            onChanged(isSuccess, s, from);
            return isSuccess;
        }
    };
    private LiveNetSpeedManager netSpeedManager;
    /**
     * Receives the measured speed once a minute from netSpeedManager. In auto mode the manager
     * picks a URL for that speed, and the player restarts only if that URL differs from the
     * current one. Any other definition only triggers a warning toast when the bandwidth looks too
     * low.
     */
    private LiveNetSpeedManager.SpeedEvent speedEvent = new LiveNetSpeedManager.SpeedEvent() {
        @Override
        public void onMinute(long speed) {
            if (liveVideoManager != null && videoView != null) {
                liveVideoManager.setCurrentSpeed(speed);
                String currentDefinition = DefaultV.stringV(videoView.getDefinitionName());
                Logan.i("0xAuto/change","currentDefinition="+ currentDefinition);
                if ("自动".equals(currentDefinition)) {
                    if (definitionChangeListener != null) {
                        //根据当前网络速度，计算并替换对应得播放地址
                        String url = liveVideoManager.getPlayUrl("自动");
                        if (!TextUtils.isEmpty(url) && !url.equals(videoView.getmUrl())) {
                            definitionChangeListener.onChange("自动", 2);
                        }
                    }
                } else {
                    //判断当前带宽是否处于当前分辨率的有效区间
                    RangeL range = BaseLiveVideoManager.getRange(videoView.getDefinitionName());
                    // For example, if range.x were 2000 and the measured speed were 1500, the
                    // poor-network toast would show. A definition with no range never triggers it.
                    if (range != null && range.x > speed) {
                        showToastMsgLong("您当前网络不佳，建议调整清晰度或选择自动切换");
                    }
                }
            }
        }
    };
    private DlnaManager.OnConnectListener onConnectListener = new DlnaManager.OnConnectListener() {
        @Override
        public void onConnect(Device camera, int connect) {
            // The share-screen button shows as selected only when connect equals 2; any other
            // value clears it.
            if (titleView != null && titleView.getShareSreenView() != null) {
                titleView.getShareSreenView().setSelected(connect == 2);
            }
        }
    };
    /**
     * initVM stores this in providerMap behind a WeakReference keyed by uuId. This field is the
     * strong reference that keeps it reachable for the activity's lifetime.
     */
    private ILiveProvider liveProvider = new ILiveProvider() {
        @Override
        public boolean isLiving() {
            return isLiving;
        }

        @Override
        public List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendLive() {
            return recordList;
        }
    };
    private IReportProvider reportProvider;
    /**
     * Used only for bandwidth reporting. onDestroy clears it with
     * removeCallbacksAndMessages(null), which stops the self-rescheduling runnable.
     */
    private Handler mHandler = new Handler();
    /**
     * Used for the delayed login notice sent to liveLoginManager after a login succeeds.
     */
    private Handler liveHandler = new Handler(Looper.getMainLooper());
    private CommonApi commonApi = new CommonApi();
    /**
     * Received-byte baseline. Each report sends the difference since the previous one and then
     * moves the baseline.
     */
    private long lastBandwidth;

    private Runnable reportRunable = new Runnable() {
        @Override
        public void run() {
            // While reporting stays switched on with a non-zero interval, reschedules itself before
            // doing any work, so reporting keeps its cadence even when the entity is not loaded yet
            // or the id parsing below throws. The delay is read again from SpUtil on every run, so
            // a changed interval applies from the next tick.
            if (isBanwidthSwitchOpen() && getBanwidthSwitchIntervals() != 0) {
                mHandler.postDelayed(reportRunable, getBanwidthSwitchIntervals());
            }
            // For example, with a baseline of 5,000,000 bytes and a current value of 5,800,000,
            // the report carries 800,000 and the baseline becomes 5,800,000.
            if (detailEntityV4 != null && !StringUtils.isEmpty(detailEntityV4.getAnchorId()) && !StringUtils.isEmpty(detailEntityV4.getMatchId()) && detailEntityV4.getLeagueId() != null) {
                long uidRxBytes = TraficcUtil.getUidRxBytes(PCLiveActivity.this);
                commonApi.postBandWidthReport(0, Integer.valueOf(detailEntityV4.getAnchorId()), Integer.valueOf(detailEntityV4.getMatchId()), String.valueOf(detailEntityV4.getLeagueId()), uidRxBytes - lastBandwidth);
                lastBandwidth = uidRxBytes;
            }
        }
    };
    private TextViewVertical textViewVertical;

    @Override
    public void initVM() {
        mPresenter = getViewModel(PCLiveVM.class);
        providerMap.put(uuId, new WeakReference<>(liveProvider));
        liveRoomParams = new LiveRoomParams();
        liveRoomParams.setAnchorId(params.getAnchorId());
        liveRoomParams.setLiveUUID(uuId);
        liveRoomParams.setRandomUserId(mPresenter.getRandomId());
        liveRoomParams.setScreenWidth(ScreenUtils.getScreenWidth(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_details;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LiveEventBus.get("KEY_LIVE_DETAIL_ORIENTATION_CHANGED_" + uuId, Boolean.class).post(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initView() {
        // inputDialog is created first so the listeners wired in bindEvent find it.
        inputDialog = new InputTextMsgDialog(this);
        attentionManager = new AttentionLiveManager(mContext, getSupportFragmentManager(), this);
        liveLoginManager = new LiveLoginLimitManager(this, getSupportFragmentManager());
        // The login-limit manager gets the same definitionChangeListener, so its definition
        // changes follow the same restart path.
        liveLoginManager.setDefinitionChangeListener(definitionChangeListener);
        netSpeedManager = new LiveNetSpeedManager();
        netSpeedManager.setSpeedEvent(speedEvent);
        // Registers the cast-connection listener on the DlnaManager singleton so the share-screen
        // button can reflect the connection state.
        DlnaManager.getInstance().addOnConnectListener(onConnectListener);
        videoLayoutParent = (ViewGroup) findViewById(R.id.ll_live_video_container);
        ivLeftImage = (ImageView) findViewById(R.id.ivLeftImage);
        placeholder = findViewById(R.id.placeholder);
        liveImage = findViewById(R.id.liveImage);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        layoutFollow = findViewById(R.id.layout_follow_view);
        viewPager = findViewById(R.id.viewPager);
        statusView = findViewById(R.id.statusView);
        initVideoController();
        videoContainer = findView(R.id.fl_live_video_container);
        layoutBetTitle = findView(R.id.layout_bet_title);
        layoutBet = findView(R.id.layout_live_bet);

        // Sizes the status-bar spacer to the real status-bar height.
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = getStatusHeight();
        statusView.setLayoutParams(params);

        // Player height is width × 9 / 16, truncated. For example, a width of 1080 gives 607.5,
        // stored as 607.
        int videoHeight = (int) (liveRoomParams.getScreenWidth() * 9 / 16.0f);
        liveRoomParams.setVideoHeight(videoHeight);

        params = videoLayoutParent.getLayoutParams();
        params.height = videoHeight;
        videoLayoutParent.setLayoutParams(params);
        textViewVertical = (TextViewVertical) findViewById(R.id.textViewVertical);

        tvAnchorId = (TextView) findViewById(R.id.tv_anchor_id);
        // The riskFlag default is true, so the share control stays hidden until the preference
        // explicitly turns it off. The same flag also hides the related-video tab in initTab and
        // the title view in initVideoController.
        if (SpUtil.getBoolean("riskFlag", true)) {
            titleView.setShareHide(View.GONE);
        } else {
            titleView.setShareHide(View.VISIBLE);
        }
    }

    /**
     * Shows the stored stb value next to the anchor-id label. The hot count is updated only while
     * the player is visible.
     */
    public void updateText(LiveDetailEntityV4 entityV2) {
        if (tvAnchorId != null && liveRoomParams != null) {
            tvAnchorId.setText("主播ID:" + liveRoomParams.getStb());
        }
        if (videoView != null && videoView.getVisibility() == View.VISIBLE && liveControlView != null) {
            try {
                String hotcount = entityV2.getHotCount();
                if (TextUtils.isEmpty(hotcount)) {
                    hotcount = "0";
                }
                // Counts above 10000 are shown in units of 万, rounded half-up to two places. For
                // example, "123456" becomes 12.35 and displays "12.35万", while "15000" becomes
                // 1.50 and displays "1.5万" because floatValue drops the trailing zero. Exactly
                // 10000 is shown as is.
                BigDecimal bigDecimal = new BigDecimal(hotcount);
                if (bigDecimal.intValue() > 10000) {
                    bigDecimal = bigDecimal.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
                    liveControlView.getFollowCountView().setText(bigDecimal.floatValue() + "万");
                } else {
                    liveControlView.getFollowCountView().setText(entityV2.getHotCount() == null ? "0" : entityV2.getHotCount());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void bindEvent() {
        // A success hands the detail to handlerSuccess. A failure shows the error page and closes
        // any floating player, because no room will replace it.
        mPresenter.liveData.observe(this, result -> {
            if (result.isSuccessed()) {
                hidePageLoading();
                LiveDetailEntityV4 entity = result.getData();
                handlerSuccess(entity);
            } else {
                hidePageLoading();
                showPageError(result.getErrorMsg());
                PIPManager.getInstance().dismiss();
            }
        });
        // Retrying repeats the whole load through initData.
        setPageErrorRetryListener(v -> initData());

        // Broadcasts the selected tab's title. An empty string is sent if the position has no
        // title.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String tab = "";
                if (titles != null && titles.size() > position) {
                    tab = titles.get(position);
                }
                LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + uuId, String.class).post(DefaultV.stringV(tab));
            }
        });

        LiveEventBus.get("event_danma" + uuId, ChatMsgBody.class).observe(this, (ChatMsgBody msgBody) -> {
            // Danmu is dropped while the room is not live or the message is empty.
            if (!isLiving || msgBody == null || TextUtils.isEmpty(msgBody.getContent())) {
                return;
            }
            String msgContent;
            // Link messages have their "**" markers removed; all other messages have "&nbsp;"
            // removed. "&nbsp;" contains no regex metacharacters, so replaceAll matches it
            // literally.
            if ("1".equals(msgBody.getIsLink())) {
                String content = DefaultV.stringV(msgBody.getContent());
                if (content.contains("**")) {
                    content = content.replace("**", "");
                }
                msgContent = content;
            } else {
                //消息中的默认符号用空格拼接的，监测到空格符进行去除
                String content = msgBody.getContent();
                if (content.contains("&nbsp;")) {
                    content = content.replaceAll("&nbsp;", "");
                }
                msgContent = content;
            }
            // Plain messages default to color -1, which as an ARGB int is opaque white. The colour
            // strings "#32343a" and "#ff32343a", and any colour that fails to parse, also keep -1.
            if (msgBody.getMsgType() == 0) {
                String colorString = msgBody.getContentColor();
                int color = -1;
                if (!TextUtils.isEmpty(colorString) && !"#32343a".equalsIgnoreCase(colorString) && !"#ff32343a".equalsIgnoreCase(colorString)) {
                    try {
                        color = Color.parseColor(colorString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    videoView.addDanmu(msgContent, color);
                }
            } else if (msgBody.getMsgType() == 11) { // 气泡弹幕
                mPresenter.createBubbleDanmuBitmap(msgBody.getLeftUrl(), msgBody.getCenterUrl(), msgBody.getRightUrl(), (data) -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (data != null && data.size() == 3 && videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        videoView.addBubbleDanma(msgContent, data.get(0), data.get(1), data.get(2));
                    }
                });
            }
        });

        ivLeftImage.setOnClickListener(v -> onBackPressed());

        // Requires login. The share sheet is shown first and the report provider is looked up
        // through the router right after, so the option-7 callback can use it. That callback opens
        // the report with the anchor user id and type 4.
        titleView.getMoreView().setOnClickListener(v -> {
            if (LoginManager.isLogin()) {
                if (mShareSdkParamBean != null) {
                    ShareSdkUtils.showTopicDetailShare(this, mShareSdkParamBean, id -> {
                        if (id == 7) {
                            if (reportProvider != null) {
                                reportProvider.show(liveRoomParams.getAnchorUserId(), 4);
                            }
                        }
                    });
                    if (reportProvider == null) {
                        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
                        if (reportProvider != null) {
                            reportProvider.init(this);
                        }
                    }
                } else {
                    showToastMsgShort("网络异常,请稍后再试！");
                }
            } else {
                NavigationUtils.toLogin(this);
            }
        });

        backView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The button's selected state mirrors the follow state set in onFollowStateChanged, so one
        // click toggles between follow and unfollow. Clicks on one's own room are ignored.
        titleView.getFollowView().setOnClickListener(v -> {
            if (!LoginManager.isLogin()) {
                NavigationUtils.toLogin(this);
            } else {
                if (PCLiveVM.isSelf(liveRoomParams.getAnchorUserId())) {
                    return;
                }
                if (v.isSelected()) {
                    mPresenter.unFollow(liveRoomParams.getAnchorUserId());
                } else {
                    mPresenter.follow(liveRoomParams.getAnchorUserId());
                }
            }
        });

        // Ignores clicks within 800 ms of the previous one and leaves full screen first. If
        // casting is active it asks before stopping; otherwise it offers the device list for the
        // current URL.
        titleView.getShareSreenView().setOnClickListener(new View.OnClickListener() {
            private long lastTime;

            @Override
            public void onClick(View v) {
                //防抖
                if (System.currentTimeMillis() - lastTime < 800L) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                stopFullScreen();
                if (titleView.getShareSreenView().isSelected()) {
                    ChoiceDialog dialog = new ChoiceDialog(PCLiveActivity.this, "关闭投屏?");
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
                    if (videoView != null) {
                        String url = videoView.getmUrl();
                        showDeviceListDialog(url);
                    }
                }
            }
        });

        if (inputDialog != null) {
            inputDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // This key has no uuId suffix, so the sent text goes to every listener on it,
                    // not just this room.
                    LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class).post(msg);
                }
            });
        }

        // The emoji and keyboard buttons both close and reopen the same dialog; show(false) or
        // show(true) selects the input mode it opens in.
        liveControlView.setOnEmojiBtListener((v) -> {
            try {
                if (inputDialog != null) {
                    if (inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                    inputDialog.show(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        liveControlView.setOnKeyboardListner((v) -> {
            try {
                if (inputDialog != null) {
                    if (inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                    inputDialog.show(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Only the switch back to portrait (false) has an effect: it closes the input dialog.
        liveControlView.setOnScreenOrientationListener(new AnchorLiveControlView.ScreenOrientationChangeListener() {
            @Override
            public void onChange(boolean isLandscape) {
                screenChange(isLandscape);
            }
        });
        // The online count is forwarded only when the request succeeded and the player is visible.
        mPresenter.onlineCountData.observe(this, dataResult -> {
            try {
                if (dataResult != null && dataResult.isSuccessed() && videoView != null && videoView.getVisibility() == View.VISIBLE && liveControlView != null) {
                    LiveEventBus.get("KEY_Live_OnLine_CountEvent", String.class).post(dataResult.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Reached from the robot path in parseUrl after getVideoPlayUrl. Any returned URL is added
        // to the manager, and then the default URL is played with a Referer header, even when no
        // URL came back.
        mPresenter.playUrlData.observe(this, (LiveDataResult<String> dataResult) -> {
            if (dataResult != null && liveVideoManager != null) {
                String url = dataResult.getData();
                if (!TextUtils.isEmpty(url)) {
                    liveVideoManager.addUrl(url);
                }
                //播放视频
                Map<String, String> map = new HashMap<>();
                map.put("Referer", DomainCacheManager.getInstance().getVideoPlayUrl());
                String playUrl = liveVideoManager.getDefaultPlayUrl();

                startPlay(playUrl, map);
            }
        });

        // A true value only updates isLiving. A false value stops the login timer, the view-model
        // timer and speed monitoring, leaves full screen, locks orientation, and releases the
        // player. Any exception is caught and printed.
        LiveEventBus.get("KEY__LIVE_STATUS__" + uuId, Boolean.class).observe(this, aBoolean -> {
            try {
                isLiving = aBoolean;
                if (!aBoolean) {
                    ivLeftImage.setVisibility(View.VISIBLE);
                    liveLoginManager.onLiveStateChange(isLiving);
                    mPresenter.stopTimer();
                    if (netSpeedManager != null) {
                        netSpeedManager.stop();
                        netSpeedManager.setSpeedEvent(null);
                    }
                    if (videoView == null) return;
                    stopFullScreen();
                    if (standardVideoController != null) {
                        standardVideoController.setEnableOrientation(false);
                    }
                    videoView.pause();
                    videoView.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        LiveEventBus.get("KEY_LIVE_MODIFY_TITLE__" + uuId, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setTitle(title);
                }
            }
        });

        // isKickout is set before finish() so the onPause that follows does not move the player
        // into a floating window.
        LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + uuId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showToastMsgShort("您已被踢出房间");
                isKickout = true;
                finish();
            }
        });

        // Guests only get a toast and false. Logged-in users go through definitionChangeListener
        // with from = 1, and its result tells the options view whether the switch happened.
        resolutionOptionsView.setOnDefinitionClickListener(new ResolutionOptionsView.OnDefinitionClickListener() {
            @Override
            public boolean onChangeDefinition(String definition) {
                if (LoginManager.isLogin() == false) {
                    ToastUtils.showToast("请登录后设置分辨率");
                } else {
                    if (definitionChangeListener != null) {
                        return definitionChangeListener.onChange(definition, 1);
                    }
                }
                return false;
            }
        });

        // The time multiplied by 1000 is passed as online time. The online time is reported
        // whenever the time is a multiple of 30, and the online count is fetched on multiples of
        // 60. For example, 60 does both, and 90 only reports.
        mPresenter.timerData.observe(this, new Observer<LiveDataResult<Long>>() {
            @Override
            public void onChanged(LiveDataResult<Long> result) {
                Long time = result.getData();
                Logan.i("0xLiveTimer", "time=" + time);
                if (time % 30 == 0) {
                    Logan.i("0xLiveTimer", "执行每30秒上报");
                    mPresenter.getOnlineTime(params.getAnchorId(), time * 1000);
                }
                if (time % 60 == 0) {
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        mPresenter.getOnlineCount(liveRoomParams.getRoomId());
                    }
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_EXIT_FULL_SCREEN_x" + uuId, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                stopFullScreen();
            }
        });
        // After login, wealth and follow state are refreshed at once. liveLoginManager is told
        // after a 500 ms delay on the main looper.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                mPresenter.refreshWealth();
                mPresenter.getFollowState(params.getAnchorId());
                liveHandler.postDelayed(() -> {
                    if (liveLoginManager != null) {
                        liveLoginManager.onLoginStateChange(true);
                    }
                }, 500);
            }
        });

        // Only a followed result is broadcast. An unfollowed answer changes nothing here.
        mPresenter.followStateData.observe(this, result -> {
            if (result.isSuccessed()) {
                if (result.getData()) {
                    FollowState.postFollowChangeEvent(true, liveRoomParams.getAnchorUserId());
                }
            }
        });

        // A successful follow or unfollow shows a toast, stops the attention prompt timer on
        // follow, and broadcasts the new state. The UI itself is updated by the FollowState
        // listener below when that event arrives.
        mPresenter.followResultData.observe(this, result -> {
            if (result.isSuccessed()) {
                boolean isFollow = result.getData();
                if (isFollow) {
                    showToastMsgLong("关注成功");
                } else {
                    showToastMsgLong("已取消");
                }
                if (isFollow) {
                    attentionManager.closeTime();
                }
                FollowState.postFollowChangeEvent(isFollow, liveRoomParams.getAnchorUserId());

            } else {
                showToastMsgLong(result.getErrorMsg());
            }
        });

        // Only events for this room's anchor user id reach the follow UI.
        FollowState.registerFollowChangeEvent(this, followState -> {
            if (followState != null) {
                String userId = followState.getUserId();
                if (liveRoomParams.getAnchorUserId().equals(userId)) {
                    onFollowStateChanged(followState.isFollow(), followState.getUserId());
                }
            }
        });
        attentionManager.setShowListener(new AttentionLiveManager.OnDialogShowType() {
            @Override
            public void currentType(boolean showType) {
                LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).post(showType);
            }
        });

        // Following from the attention dialog closes it first and then uses the same followAction
        // as the follow layout.
        attentionManager.addAttentionListener((v) -> {
            attentionManager.onDismiss();
            followAction();
        });
        layoutFollow.setOnClickListener((v) -> {
            if (ButtonUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            followAction();
        });

        VibratorManager.INSTANCE.addVibratorView(layoutFollow);

        // An ad-state change refetches the ad, and adData below pushes it into adView.
        LiveEventBus.get("KEY_LIVE_AD_STATE_CHANGED_X" + uuId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mPresenter.getLiveAd(liveRoomParams.getAnchorId());
            }
        });

        mPresenter.adData.observe(this, new Observer<LiveDataResult<LiveAd>>() {
            @Override
            public void onChanged(LiveDataResult<LiveAd> liveAdLiveDataResult) {
                if (liveAdLiveDataResult.isSuccessed()) {
                    if (adView != null) {
                        adView.setAd(liveAdLiveDataResult.getData());
                    }
                }
            }
        });

        // Relaunches the room for the same anchor with FLAG_ACTIVITY_REORDER_TO_FRONT, so an
        // existing instance is brought forward.
        LiveEventBus.get("KEY_LIVE_RE_ONLINE_X" + uuId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LiveParams newParams = new LiveParams();
                newParams.setAnchorId(params.getAnchorId());
                newParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                LiveLauncher.toLiveActivity(PCLiveActivity.this, newParams);
            }
        });

        LiveEventBus.get("KEY_LIVE_RECONTION_ONLINE_X" + uuId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                errorView.replay();
            }
        });

        // Updates the share-screen selection from a global cast-connection event, alongside the
        // DlnaManager listener.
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
     * Each fragment is added under its class name as tag, so when a retry runs handlerSuccess
     * again, addFragment replaces the old instance instead of stacking a new one. The match
     * fragment is added only when the config allows it and the match id is neither empty nor "0".
     */
    private void initFragments() {
        addFragment(LiveOfflineFragment.newInstance(liveRoomParams), R.id.layout_live_offline, LiveOfflineFragment.class.getName());
        if (AnchorDetailConfig.isShowScoreDataBtn()) {
            String matchId = liveRoomParams.getMatchId();
            if (!TextUtils.isEmpty(matchId) && !"0".equals(matchId)) {
                addFragment(LiveMatchDetailFragment.newInstance(liveRoomParams), R.id.layout_live_match, LiveMatchDetailFragment.class.getName());
            }
        }
        addFragment(PCLiveAnimationFragment.newInstance(liveRoomParams), R.id.layout_live_animation, PCLiveAnimationFragment.class.getName());
        addFragment(LivePromotionFragment.newInstance(liveRoomParams), R.id.layout_live_promotion, LivePromotionFragment.class.getName());
        addFragment(LiveLuckyPkgFragment.newInstance(liveRoomParams), R.id.layout_live_lucky_pkg, LiveLuckyPkgFragment.class.getName());
        initTab();
    }

    /**
     * Rebuilds the tabs from scratch; insertion order is tab order. "主播" and "排行榜" are always
     * present. For example, with chat on, private chat and material off, and riskFlag false, the
     * tabs are 聊天, 主播, 排行榜, 相关视频, and selectTab("排行榜") picks index 2.
     */
    private void initTab() {
        titles.clear();
        fragments.clear();
        AndroidBug5497Workaround.assistActivity(this);
        if (AnchorDetailConfig.isShowChatFragment()) {
            titles.add("聊天");
            fragments.add(LiveChatFragment.newInstance(liveRoomParams));
        }
        if (AnchorDetailConfig.isShowLivePrivateChat()) {
            titles.add("私聊");
            fragments.add(LivePrivateChatFragment.newInstance(AnchorDetailConfig.getPrivateLink()));
        }
        titles.add("主播");
        fragments.add(AnchorInfoNewFragment.newInstance(liveRoomParams.getAnchorUserId(), params.getAnchorId()));
        titles.add("排行榜");
        fragments.add(AnchorRankFragment.newInstance(liveRoomParams));
        if (AnchorDetailConfig.isShowMaterial()) {
            titles.add("有料");
            MaterialParams params = new MaterialParams();
            params.setMatchId(liveRoomParams.getMatchId());
            params.setAnchorUserId(liveRoomParams.getAnchorUserId());
            params.setType(1);
            // The material page is obtained through the router and cast to BaseFragment.
            fragments.add((BaseFragment) ARouter.getInstance().build("/MATERIAL/MaterialMatchFragment").withSerializable("params", params).navigation());
        }
        if (!SpUtil.getBoolean("riskFlag", true)) {
            titles.add("相关视频");
            fragments.add(LiveAboutVideoFragment.newInstance(liveRoomParams));
        }

        CommonFragmentStateAdapter viewPagerAdapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the page count, so every tab page stays alive once created.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setViewPager(viewPager, titles);
        slidingTabLayout.setTabLayoutGravity(Gravity.CENTER);
        // Opens on the tab named in the launch params, if present.
        selectTab(params.getTabName());
        VibratorManager.INSTANCE.addVibratorView(slidingTabLayout);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.getLiveInfo(params.getAnchorId());
        if (LoginManager.isLogin()) {
            mPresenter.refreshWealth();
        }
    }

    /**
     * The order matters. liveRoomParams must be filled before the fragments, tabs and bet manager
     * are built from it, and vid must be set before parseUrl, because startPlay looks up the
     * floating player by vid. When the room cannot play, no player is created and any floating
     * player is closed, but the fragments and tabs are still built.
     */
    private void handlerSuccess(LiveDetailEntityV4 detailEntity) {

        this.detailEntityV4 = detailEntity;
        recordList = detailEntity.getNoPlayRecommendList();
        liveRoomParams.setChatId(detailEntity.getChatId());
        liveRoomParams.setRoomId(detailEntity.getRoomId());
        liveRoomParams.setRoomRecordId(detailEntity.getRoomRecordId() + "");
        liveRoomParams.setRoomNotice(detailEntity.getRoomDesc());
        liveRoomParams.setMatchId(detailEntity.getMatchId());
        liveRoomParams.setShowImType(detailEntity.getShowImType());
        liveRoomParams.setTitle(detailEntity.getLiveTitle());
        liveRoomParams.setTest(detailEntity.isTest());
        liveRoomParams.setStb(detailEntity.getStb());

        LiveDetailEntityV4.AnchorDetailBean anchorDetailBean = detailEntity.getAnchorDetail();
        if (anchorDetailBean != null) {
            liveRoomParams.setAnchorUserId(anchorDetailBean.getUserId());
            liveRoomParams.setAnchorLevelUrl(anchorDetailBean.getLevelImg());
            liveRoomParams.setAnchorHeadUrl(anchorDetailBean.getHeadImageUrl());
            liveRoomParams.setAnchorName(anchorDetailBean.getNickname());
        }

        // The anchor detail's room id is used only when the detail itself has none.
        if (TextUtils.isEmpty(liveRoomParams.getRoomId()) && anchorDetailBean != null) {
            liveRoomParams.setRoomId(anchorDetailBean.getRoomId());
        }

        // Followed only when fansType parses to 1. A missing anchor detail means not followed with
        // 0 fans.
        boolean isFollow = anchorDetailBean != null && StringParser.toInt(anchorDetailBean.getFansType()) == 1;
        long fansCount = anchorDetailBean != null ? StringParser.toLong(anchorDetailBean.getFans()) : 0L;
        layoutFollow.setLastFollowState(isFollow);
        layoutFollow.setFansCount(fansCount);

        onFollowStateChanged(isFollow, liveRoomParams.getAnchorUserId());

        // The attention prompt timer starts only for a logged-in viewer who does not follow and is
        // not the anchor.
        if (!isFollow && LoginManager.isLogin() && !PCLiveVM.isSelf(liveRoomParams.getAnchorUserId())) {
            attentionManager.setAnchorData(liveRoomParams.getAnchorName(), liveRoomParams.getAnchorHeadUrl(), liveRoomParams.getAnchorLevelUrl());
            attentionManager.addFromType(params.getFrom());
            attentionManager.startTime();
        }
        isLiving = detailEntity.canPlay();
        // For example, anchor id "123" and room record id "45" give vid "12345".
        vid = liveRoomParams.getAnchorId() + liveRoomParams.getRoomRecordId();
        if (isLiving) {
            parseUrl(detailEntity);
            titleView.setTitle(detailEntity.getLiveTitle());
            loadImage(liveRoomParams.getAnchorHeadUrl(), DisplayUtil.dip2px(36),
                    DisplayUtil.dip2px(36), titleView.getIvAnchor());
            titleView.getAnchorNameView().setText(liveRoomParams.getAnchorName());
            // Both null and the literal string "null" are shown as "0".
            liveControlView.getFollowCountView().setText(detailEntity.getHotCount() == null ? "0" : detailEntity.getHotCount().equals("null") ? "0" : detailEntity.getHotCount());
            ivLeftImage.setVisibility(View.GONE);
            liveImage.setVisibility(View.GONE);

            mPresenter.startTimer();
            mPresenter.getLiveAd(liveRoomParams.getAnchorId());
            mShareSdkParamBean = mPresenter.getShareBean(detailEntity, liveRoomParams);
        } else {
            PIPManager.getInstance().dismiss();
        }
        //初始化tab数据;
        initFragments();
        liveBetManager = new LiveBetManager();
        liveBetManager.init(this, mPresenter, liveRoomParams, layoutBetTitle, layoutBet);
        updateText(detailEntity);
        initBandwidthReport();
    }

    /**
     * 解析URL
     */
    private void parseUrl(LiveDetailEntityV4 detailEntity) {
        // isForbidden must be set before startPlay, which uses it to choose the mask, mute state
        // and controller components.
        isForbidden = "1".equals(detailEntity.getIsHide());

        animationUrl = detailEntity.getAnimUrl();
        if (TextUtils.isEmpty(animationUrl)) {
            // Falls back to a bundled empty page so the mask always has something to load.
            animationUrl = "file:///android_asset/empty_page.html";
        }

        String urlString = detailEntity.getPlayAddr();
        boolean isRobot = detailEntity.getAnchorDetail() != null && "1".equals(detailEntity.getAnchorDetail().getIsRobot());
        // Robot anchors use VirtualLiveVideoManager. When hasHighVideo is "2" and a vid is
        // present, playback waits for playUrlData; otherwise the default URL plays at once with a
        // Referer header.
        if (isRobot) {
            liveVideoManager = new VirtualLiveVideoManager();
            liveVideoManager.initUrl(urlString);

            // This local vid is the detail's video id and shadows the vid field, which stays the
            // PIP key.
            String vid = detailEntity.getVid();
            if ("2".equals(detailEntity.getHasHighVideo()) && TextUtils.isEmpty(vid) == false) {
                mPresenter.getVideoPlayUrl(vid);
            } else {
                //播放视频
                Map<String, String> map = new HashMap<>();
                map.put("Referer", DomainCacheManager.getInstance().getVideoPlayUrl());
                String playUrl = liveVideoManager.getDefaultPlayUrl();

                startPlay(playUrl, map);
            }
        } else {
            liveVideoManager = new LiveVideoManager();
            liveVideoManager.initUrl(urlString);

            String playUrl;
            // Logged-in users start at "原画质". Guests start at "高清" and fall back to "原画质" when
            // that is missing. No headers are passed, so this path keeps the share-screen button
            // visible.
            if (LoginManager.isLogin() == true) {
                playUrl = liveVideoManager.getPlayUrl("原画质");
            } else {
                playUrl = liveVideoManager.getPlayUrl("高清");
                if (TextUtils.isEmpty(playUrl)) {
                    playUrl = liveVideoManager.getPlayUrl("原画质");
                }
            }

            startPlay(playUrl, null);
        }
    }

    /**
     * Either reuses the floating player or builds a new one. Reuse needs params.getFrom() equal to
     * 100, a showing PIPManager, and a player stored under vid. In that case the window is closed
     * without releasing the player, and its current states are copied into the controller.
     */
    private void startPlay(String playUrl, Map<String, String> map) {
        playUrl = DefaultV.stringV(playUrl);

        standardVideoController.setEnableOrientation(true);
        if (params.getFrom() == 100 && PIPManager.getInstance().isShowing() && PIPManager.getInstance().getVideoView(vid) != null) {
            PIPManager.getInstance().dismiss(false);
            videoView = (DanmukuVideoView) PIPManager.getInstance().getVideoView(vid);
            if (isForbidden) {
                videoView.setMute(true);
            } else {
                videoView.setMute(false);
            }
            addVideoController(videoView);
            standardVideoController.setPlayerState(videoView.getCurrentPlayerState());
            standardVideoController.setPlayState(videoView.getCurrentPlayState());
            addView(videoContainer, videoView);
        } else {
            // Otherwise any floating player is closed and a new view is created with the
            // application context. It is labelled with the definition that matches playUrl, and is
            // muted and masked with the animation page when forbidden.
            PIPManager.getInstance().dismiss();
            videoView = new DanmukuVideoView(AppContext.getAppContext());

            videoView.setDefinitionName(liveVideoManager.getDefinition(playUrl));
            videoView.setUrl(playUrl, map);
            addVideoController(videoView);
            if (isForbidden) {
                LiveWebview webView = new LiveWebview(AppContext.getAppContext());
                webView.setBackgroundColor(Color.BLACK);
                webView.loadUrl(animationUrl);
                videoView.addMask(webView);
            }
            addView(videoContainer, videoView);
            videoView.start();
            if (isForbidden) {
                videoView.setMute(true);
            }
        }
        // With from equal to 100, the launch params can also request full screen.
        if (params.getFrom() == 100) {
            if (params.isOpenFullScreen()) {
                startFullScreen();
            }
        }

        if (resolutionOptionsView != null && liveLoginManager != null && videoView != null) {
            resolutionOptionsView.setResolutionList(liveVideoManager.getDefinitionNameList());
            resolutionOptionsView.setCurrentDefinition(videoView.getDefinitionName());
        }
        // Speed monitoring is started only for visible, unmasked streams; it drives speedEvent
        // every minute.
        if (netSpeedManager != null && videoView != null && !isForbidden) {
            netSpeedManager.start();
        }
        if (titleView != null && titleView.getShareSreenView() != null){
            // The share-screen button is hidden when playback uses request headers. It is marked
            // selected only if casting is connected to this same room id.
            if (map != null && !map.isEmpty()){
                titleView.getShareSreenView().setVisibility(View.GONE);
            }
            titleView.getShareSreenView().setSelected(DlnaManager.getInstance().isConnect() && DlnaManager.getInstance().isSameTagId(liveRoomParams.getRoomId()));
        }
        // Guests start the login-limit timer, which onStop cancels and onResume starts again.
        if (LoginManager.isLogin() == false) {
            //开启定时器
            if (liveLoginManager != null) {
                liveLoginManager.startTimer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses within 600 ms after onStartTime are ignored.
        if (System.currentTimeMillis() > onStartTime && System.currentTimeMillis() - onStartTime < 600) {
            return;
        }
        if (videoView != null && videoView.isFullScreen()) {
            stopFullScreen();
            return;
        }
        // The first back press without float-window permission shows a prompt instead of leaving.
        // Dismissing it stores the flag, so later presses leave normally.
        if (SpUtil.getBoolean("SP_LIVE_FLOAT_WINDOW_PROMPT") ||
                FloatWindowManager.getInstance().checkPermission(this)) {
            super.onBackPressed();
        } else {
            PromptDialog promptDialog = new PromptDialog().setTitle("开启悬浮窗权限可使用\n小屏播放功能")
                    .setConfirmText("去设置").setCancelText("我知道了").setConfirmClickListener(() -> {
                        FloatWindowManager.getInstance().applyPermission(getContext());
                    });
            promptDialog.setOnDismissListener(() -> {
                SpUtil.put("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
            });
            promptDialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    protected void onStop() {
        // Pausing the login-limit timer here pairs with restarting it in onResume.
        super.onStop();if (liveLoginManager != null) {
            liveLoginManager.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveLoginManager != null) {
            liveLoginManager.cancel();
        }
        // Drops pending report runs so reportRunable cannot reschedule itself after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // The cleanup is wrapped so that DlnaManager.onDestroy still runs if it throws.
        try {
            destroyComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DlnaManager.getInstance().onDestroy();
    }

    private void destroyComponent() {
        UmengUtil.pageEvent(mContext, liveRoomParams.getMatchId(), 0, "live");
        mPresenter.stopTimer();
        if (liveLoginManager != null) {
            liveLoginManager.onDestroy();
        }
        if (netSpeedManager != null) {
            netSpeedManager.stop();
            netSpeedManager.setSpeedEvent(null);
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        // A player handed to PIPManager is left running because the floating window now owns it.
        if (videoView != null && !isShowPIP) {
            videoView.release();
        }
        if (liveBetManager != null) {
            liveBetManager.clear();
        }
        if (standardVideoController != null) {
            // The controller is reset and nulled. Later calls that go through startFullScreen,
            // stopFullScreen or onPause check for null.
            standardVideoController.reset();
            standardVideoController = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the player is visible, it is released and then either taken back from PIPManager by
        // vid or re-attached as is. The activity's controller is restored and playback restarts,
        // and isShowPIP is cleared so destroy will release it again.
        if (ViewUtils.INSTANCE.isVisible(videoView)) {
            videoView.release();
            if (PIPManager.getInstance().isShowing()) {
                PIPManager.getInstance().dismiss(false);
                videoView = (DanmukuVideoView) PIPManager.getInstance().getVideoView(vid);
                videoView.setVideoController(standardVideoController);
                addView(videoContainer, videoView);
            } else {
                if (videoView != null) {
                    videoView.setVideoController(standardVideoController);
                    addView(videoContainer, videoView);
                }
            }
            videoView.start();
            isShowPIP = false;
        }
        if (LoginManager.isLogin() == false) {
            //开启定时器
            if (liveLoginManager != null) {
                liveLoginManager.startTimer();
            }
        }
        // Paired with onPause, which sets the living flag back to false.
        ActiveStatusManager.INSTANCE.setLiving(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActiveStatusManager.INSTANCE.setLiving(false);
        // Full screen is left before a possible handover. The player is paused unless it is about
        // to move into a floating window.
        if (ViewUtils.INSTANCE.isVisible(videoView)) {
            if (standardVideoController != null && videoView != null && videoView.isFullScreen()) {
                standardVideoController.toggleFullScreen(this);
            }
            if (videoView != null) {
                if (!enableFloatWindow() || videoView.isFullScreen()) {
                    videoView.pause();
                }
            }
        }
        // Handover swaps in a PIP controller with orientation disabled and a view tagged with the
        // anchor id, clears danmu already on screen, registers the player under vid, and sets
        // isShowPIP.
        if (enableFloatWindow()) {
            if (videoView != null && !videoView.isFullScreen()) {
                LivePIPController pipController = new LivePIPController(AppUtils.getApplication());
                pipController.disableOrientation();
                LivePIPView pipView = new LivePIPView(AppUtils.getApplication());
                pipView.setAnchorId(params.getAnchorId());
                pipController.addControlComponent(pipView);
                videoView.setVideoController(pipController);
                videoView.clearDanmuOnScreen();
                PIPManager.getInstance().show(vid, videoView);
                isShowPIP = true;
            }
        }
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * The room id is passed along with the URL; startPlay later compares it through isSameTagId to
     * mark the button as casting.
     */
    private void showDeviceListDialog(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(R.string.main_not_get_video_url);
            return;
        }
        //show select device dialog
        DeviceListDialog dialog = new DeviceListDialog().setVideoUrl(url, this.liveRoomParams.getRoomId());
        dialog.showDialog(getSupportFragmentManager());
    }

    //横竖屏切换
    private void screenChange(boolean b) {
        // Only a change to portrait (false) has an effect.
        if (!b) {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
        }
    }

    private boolean enableFloatWindow() {
        // All four conditions must hold: live, not a clone, not kicked out, and a float window is
        // available.
        return isLiving && !isCloneSelf && !isKickout && FloatWindowManager.getInstance().isFloatWindowAvailable(getBaseContext());
    }

    private void onChanged(boolean success, String definition, int from) {
        // Results with from 0 and 1 are handled the same way: a success shows the prompt, and a
        // failed auto switch closes the options panel. With from 2 (speed-driven) only a success
        // is announced, and failures stay silent.
        if (from == 0) {
            if (success) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(definition);
                }
            } else {
                //自动切换失败，刷新ui
                if ("自动".equals(definition)) {
                    if (resolutionOptionsView != null) {
                        resolutionOptionsView.showResolutionOptions(false);
                    }
                }
            }
        } else if (1 == from) {
            if (success) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(definition);
                }
            } else {
                if ("自动".equals(definition)) {
                    if (resolutionOptionsView != null) {
                        resolutionOptionsView.showResolutionOptions(false);
                    }
                }
            }
        } else if (2 == from) {
            if (success) {
                if (resolutionPromptView != null) {
                    resolutionPromptView.show(definition);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Tells this room's listeners the activity is finishing. Stopping speed monitoring here
        // prevents further onMinute calls during teardown.
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + uuId, String.class).post("");

        if (netSpeedManager != null) {
            netSpeedManager.stop();
            netSpeedManager.setSpeedEvent(null);
        }
    }

    private void startFullScreen() {
        try {
            // Toggles only when not already in full screen, so repeated calls are harmless;
            // stopFullScreen below is the mirror case.
            if (standardVideoController != null && videoView != null && !videoView.isFullScreen()) {
                standardVideoController.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopFullScreen() {
        try {
            if (standardVideoController != null && videoView != null && videoView.isFullScreen()) {
                standardVideoController.toggleFullScreen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Any fragment with the same tag is removed in its own transaction before the new one is
     * added. commitAllowingStateLoss lets this run after the state is saved, and any exception is
     * printed and ignored.
     */
    private void addFragment(Fragment fragment, int id, String tag) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            Fragment oldFragment = manager.findFragmentByTag(tag);
            if (oldFragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(oldFragment);
                transaction.commitAllowingStateLoss();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(id, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only follows, never unfollows. Guests are sent to login, and the anchor's own account is
     * ignored.
     */
    protected void followAction() {
        //判断是否登录
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            if (PCLiveVM.isSelf(liveRoomParams.getAnchorUserId())) {
                return;
            }
            mPresenter.follow(liveRoomParams.getAnchorUserId());
        } else {
            LiveDetailsHelper.toLogin(this);
        }
    }

    /**
     * Loads a circle-cropped image at the given size, with the default user icon as placeholder
     * and error image.
     */
    protected void loadImage(String url, int width, int height, ImageView view) {
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .override(width, height);
        ImgLoadUtil.loadWrap(mContext, url, view, R.drawable.ic_user_default, bitmapTransform);
    }

    private void onFollowStateChanged(boolean isFollowed, String userId) {
        // Fan-count visibility comes from a preference that defaults to hidden. The title's follow
        // view is selected to match, which the follow click handler reads to choose follow or
        // unfollow.
        boolean showFansCount = SpUtil.getBoolean("anchor_fans_count_show", false);
        layoutFollow.setFansCountVisibility(showFansCount);
        layoutFollow.setFollow(isFollowed, PCLiveVM.isSelf(userId));

        if (titleView != null && titleView.getFollowView() != null) {
            titleView.getFollowView().setSelected(isFollowed);
        }
    }

    private void selectTab(String name) {
        // Unknown or empty names leave the current tab unchanged.
        if (titles == null || TextUtils.isEmpty(name) || !titles.contains(name)) {
            return;
        }
        int i = titles.indexOf(name);
        if (viewPager != null) {
            viewPager.setCurrentItem(i);
        }
    }

    /**
     * Orientation stays locked until startPlay enables it. Every component is created once here
     * and reused by every addVideoController call.
     */
    private void initVideoController() {
        standardVideoController = new AnchorVideoController(this);
        standardVideoController.setEnableOrientation(false);
        standardVideoController.setAdaptCutout(true);
        standardVideoController.setCanChangePosition(false);
        prepareView = new MatchPrepareView(this);
        errorView = new MatchErrorView(this);
        liveControlView = new AnchorLiveControlView(this);
        titleView = new AnchorTitleView(this)
                .setShow(!SpUtil.getBoolean("riskFlag", true));
        backView = new AnchorBackView(this);
        completeView = new AnchorCompleteView(this);
        matchGestureView = new MatchGestureView(this);
        settingView = new AnchorDanmuSettingView(this);
        resolutionOptionsView = new ResolutionOptionsView(this);
        resolutionPromptView = new ResolutionPromptView(this);
        watermarkView = new WatermarkView(this);
        adView = new AnchorAdView(this);
        liveControlView.getResolutionFl().setOnClickListener((v) -> resolutionOptionsView.showResolutionOptions(true));
    }

    private void addVideoController(SuperPlayerView videoView) {
        if (videoView != null) {
            // A forbidden stream gets only the back component, so the playback controls, title and
            // danmu settings stay hidden.
            if (isForbidden) {
                standardVideoController.addControlComponent(backView);
            } else {
                standardVideoController.addControlComponent(backView, prepareView, errorView, liveControlView, titleView,
                        completeView, matchGestureView, settingView, resolutionOptionsView, resolutionPromptView, adView, watermarkView);
            }
            videoView.setVideoController(standardVideoController);

            videoView.setOnStateChangeListener(new SuperPlayerView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    // A player state of 11 hides the suspension window; every other state shows
                    // it.
                    if (11 == playerState) {
                        SuspensionWindow.getInstance().hide(PCLiveActivity.this);
                    } else {
                        SuspensionWindow.getInstance().show(PCLiveActivity.this);
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {

                }
            });
        }
    }

    private void addView(ViewGroup parent, View child) {
        if (parent != null && child != null) {
            // A View can have only one parent, so the child is detached from its current parent
            // before being added; this lets a player move between the floating window and the
            // container.
            ViewParent p = child.getParent();
            if (p != null && p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(child);
            }
            parent.addView(child);
        }
    }

    private void initBandwidthReport() {
        // Records the starting byte count and schedules the first report one interval later. When
        // reporting is off, any pending run is removed.
        if (isBanwidthSwitchOpen() && getBanwidthSwitchIntervals() != 0) {
            lastBandwidth = TraficcUtil.getUidRxBytes(this);
            mHandler.postDelayed(reportRunable, getBanwidthSwitchIntervals());
        } else {
            mHandler.removeCallbacks(reportRunable);
        }
    }

    /**
     * 上传带宽配置中获取带宽上传上传的间隔时间
     */
    private int getBanwidthSwitchIntervals() {
        // Passed straight to postDelayed as milliseconds. 0, the default, disables reporting.
        int intervals = SpUtil.getInt("flow_config_up_Intervals", 0);
        return intervals;
    }

    private boolean isBanwidthSwitchOpen() {
        // Reporting is off unless this preference is set.
        return SpUtil.getBoolean("flow_config_switch", false);
    }

}
