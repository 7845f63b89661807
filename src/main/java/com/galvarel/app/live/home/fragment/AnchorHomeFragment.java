/*
 * Builds the anchor home tab: a top bar with a rotating search hint, QR scan, follow list and
 * register-money icon, over a swipeable tab strip whose pages are child fragments made from the
 * anchor groups the view model returns. initVM gets the view model, initView finds the views, and
 * bindEvent wires click listeners, LiveDataBus events and view-model observers, so it needs the
 * views from initView; it ends by calling getData, which fires every request. A successful group
 * list goes through handlerData and buildTabLayoutData, which fill the parallel titles, fragments
 * and anchorGroups lists that later tab-selection code reads by position. A 60-second timer polls
 * unread notifications until onDestroy disposes it.
 */
package com.galvarel.app.live.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.RegisterMoneyActivities;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.base.baselib.data.live.data.entity.Notification;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.activity.FullApkDialogActivity;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.BannerClickManager;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.config.anchor.AnchorConfig;
import com.galvarel.app.base.config.api.ChannelApkManager;
import com.galvarel.app.base.config.api.SwitchOpenEvent;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.routerApi.IAnchorApplyProvider;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.live.R;
import com.galvarel.app.live.home.vm.AnchorHomeVM;
import com.galvarel.app.live.manager.LivePushManager;
import com.galvarel.app.live.search.activity.LiveSearchActivity;
import com.galvarel.app.live.ui.activity.MyAnchorListActivity;
import com.galvarel.app.live.ui.activity.QrCodeActivity;
import com.galvarel.app.live.ui.activity.RegisterInfoWebActivity;
import com.galvarel.app.live.ui.adapter.AdvertisingAdapter;
import com.galvarel.app.live.ui.dialog.NotificationDialog;
import com.galvarel.app.live.ui.dialog.RegisterMoneyDialog;
import com.galvarel.app.live.ui.dialog.RegisterMoneyDialog1;
import com.galvarel.app.live.ui.fragment.AnchorMatchFrament;
import com.galvarel.app.live.ui.fragment.BaseAnchorFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页--主播tab
 */
@Route(path = "/LIVE/NewLiveMainFragment")
public class AnchorHomeFragment extends BaseRefreshFragment {

    public static final String TAG = Class.class.getSimpleName();
    /**
     * View model that sends the home, search, register-money, advert and notification requests and
     * exposes the LiveData observed in bindEvent; set in initVM.
     */
    private AnchorHomeVM mPresenter;
    private AdvertisingAdapter advertisingAdapter;
    /**
     * Top bar that gets status-bar top padding; its measured height is copied onto container_bg.
     */
    private RelativeLayout rlSkinLayout;

    private NoScrollViewPager viewPager;
    private SlidingTabLayout xTabLayout;
    /**
     * Groups that received a tab, kept index-aligned with titles and fragments; null until the
     * first successful group list reaches buildTabLayoutData.
     */
    private List<AnchorGroup> anchorGroups;
    /**
     * One child fragment per tab, appended in buildTabLayoutData in the same order as titles and
     * handed to the pager adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in page order; "全部" and "分类" are looked up by text to decide which tab shows the
     * register icon, adverts and notification frame.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private CommonFragmentStateAdapter adapter;
    private HomePlaceholderView placeholder;
    private RelativeLayout btFollow;
    private ImageView ivMaskLeft;
    private ImageView ivMaskRight;
    private GifImageView shApplyAnchor;
    private LinearLayout floatingBtnContainer;
    private ImageView ivRegister;
    private ImageView ivFullApk;
    private ImageView codeScanIv;
    private LinearLayout llSearch;
    private ViewFlipper viewFlipper;
    private IAnchorApplyProvider anchorApplyProvider;

    /**
     * Event keys observed in bindEvent: the rookie event jumps to the tab named rookieName, while
     * the other carries the exact tab title to jump to.
     */
    public static final String EVENT_SWITCH_ROOKIE = "switch_tab_event_rookie";//切换到新秀
    public static final String EVENT_SWITCH_TA = "switch_tab_event";//切换到指定的TA

    /**
     * Overlay the same height as the top bar, shown and faded by key_slide_up values; tapping it
     * posts key_slide_view_close.
     */
    private View container_bg;
    /**
     * Pixel sizes of the dp_90 and dp_24 dimensions, truncated to int in initVM.
     */
    private int margin90 = 0;
    private int margin24 = 0;
    /**
     * Request code for MyAnchorListActivity; any result for it clears the appointment badge in
     * onActivityResult.
     */
    private int requestCodeAppointment = 10000;
    private TextView tvAppointment;
    private View vTask;
    private GifImageView ivTask;
    private final int REQUEST_CODE_QR_CODE = 15;

    /**
     * Starts with one placeholder hint added in initView, and is replaced only by a non-empty
     * hot-search reply.
     */
    private List<LiveSearchPopular> liveSearchHotList = new ArrayList<>();
    /**
     * Last anchor id from KEY_MATCH_HOTS_ANCHOR, passed to RegisterInfoWebActivity; an empty
     * string until that event arrives.
     */
    private String hotsAnchorId = "";
    /**
     * Cash-adds URL from the register-money reply; when non-empty, tab changes and tab building
     * refresh the register icon.
     */
    private String registerMoneyGiftUrl;
    private RecyclerView rvAdvertising;

    LiveHttpApi liveHttpApi = new LiveHttpApi();

    @Override
    public PlaceholderView getPlaceholderView() {
        // Returns the placeholder found in initView, so it is null before initView runs.
        return placeholder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_new_live_main;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorHomeVM.class);
        if (titles == null) {
            titles = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // getDimension returns pixels as a float; the cast drops the fraction.
        margin90 = (int) getResources().getDimension(R.dimen.dp_90);
        margin24 = (int) getResources().getDimension(R.dimen.dp_24);
    }

    @Override
    public void initView() {
        applyPermission();

        rlSkinLayout = findViewById(R.id.rl_anchor_skin_bg);

        xTabLayout = findView(R.id.xtablayout_info);
        viewPager = findView(R.id.viewPager_info);
        placeholder = findView(R.id.placeholder);

        btFollow = findView(R.id.rl_right_follow);

        ivMaskLeft = findView(R.id.iv_mask_left);
        ivMaskRight = findView(R.id.iv_mask_right);

        shApplyAnchor = findView(R.id.shApplyAnchor);
        floatingBtnContainer = findView(R.id.floating_btn_container);
        ivRegister = findView(R.id.iv_register);
        ivFullApk = findView(R.id.iv_full_apk);

        codeScanIv = findView(R.id.iv_anchor_code_scan);
        llSearch = findView(R.id.ll_search);
        viewFlipper = findView(R.id.viewFlipper);
        container_bg = findView(R.id.container_bg);

        // Seeds the flipper with a single hint so the search box has text before the hot-search
        // reply; with one entry startSearchFlipping stops flipping.
        LiveSearchPopular liveSearchPopular = new LiveSearchPopular();
        liveSearchPopular.setContent("搜索主播/直播");
        liveSearchHotList.add(liveSearchPopular);
        startSearchFlipping();

        viewPager.setScroll(true);

        // Pushes the top bar's content below the status bar.
        rlSkinLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);


        // post defers the read until after layout, so getHeight returns the measured height
        // instead of 0; container_bg is then given that height so it covers the top bar.
        rlSkinLayout.post(new Runnable() {
            @Override
            public void run() {
                int viewheight = rlSkinLayout.getHeight();
                ViewGroup.LayoutParams layoutParams = container_bg.getLayoutParams();
                layoutParams.height = viewheight;
                container_bg.setLayoutParams(layoutParams);
            }
        });

        // ARouter resolves the provider by path and may return null, so init is called only when
        // one was found.
        anchorApplyProvider = (IAnchorApplyProvider) ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (anchorApplyProvider != null) {
            anchorApplyProvider.init(this);
        }

        tvAppointment = findView(R.id.tvAppointment);
        // The badge count is stored as text per user id; a non-empty stored value restores the
        // badge on start.
        String notRed = SpUtil.getString("key_appointment_not_red_" + LoginManager.getUid());
        if (!TextUtils.isEmpty(notRed)) {
            tvAppointment.setText(notRed);
            tvAppointment.setVisibility(View.VISIBLE);
        }
        LivePushManager.getInstance().enterRoom();
        ivTask = findView(R.id.iv_task);
        vTask = findView(R.id.v_bg_task);
        rvAdvertising = findViewById(R.id.rv_advertising);
        advertisingAdapter = new AdvertisingAdapter(new ArrayList<>());
        rvAdvertising.setAdapter(advertisingAdapter);
        frameNotification = findView(R.id.frame_notifacation);
        notificationButton = findView(R.id.notification_button);
        settingSkin();
        // riskFlag defaults to true, so the task icon stays hidden unless the stored flag is
        // false.
        boolean risk = SpUtil.getBoolean("riskFlag", true);
        if (!risk) {
            findView(R.id.iv_task).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.iv_task).setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies skin-dependent drawables; called from initView and applySkin. With the default
     * skin the task GIF is set by resource id, otherwise it is resolved through
     * SkinCompatResources for the active skin.
     */
    private void settingSkin() {
        if (shApplyAnchor != null) {
            shApplyAnchor.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.ic_anchor_apply_60_60));
        }
        if (ivTask != null) {
            if (SkinCompatResources.getInstance().isDefaultSkin()) {
                ivTask.setImageResource(R.drawable.ic_gif_live_task);
            } else {
                ivTask.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.ic_gif_live_task));
            }
        }
        if (notificationButton != null) {
            notificationButton.setBackgroundResource(R.drawable.ic_notif_gif_2);
        }

    }

    @Override
    protected void bindEvent() {
        // Only CommonBannerInfo items react; the right-side web-view flag is set before the banner
        // is passed to BannerClickManager.
        advertisingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof CommonBannerInfo) {
                    CommonBannerInfo commonBannerInfo = (CommonBannerInfo) item;
                    commonBannerInfo.setShowWebViewRightView(true);
                    BannerClickManager.bannerJump(getActivity(), commonBannerInfo);
                }
            }
        });
        //------im登录成功的事件-------
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                LivePushManager.getInstance().enterRoom();
            }
        });
        LiveEventBus.get("KEY_MATCH_HOTS_ANCHOR", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String anchorId) {
                hotsAnchorId = anchorId;
            }
        });
        // A positive value shows the overlay and blocks pager swipes so a slide-up panel can be
        // closed; zero or less hides it and restores swiping. The alpha equals the value, so 0.5
        // gives a half-transparent overlay.
        LiveEventBus.get("key_slide_up", Float.class).observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float percend) {
                if (percend > 0) {
                    container_bg.setVisibility(View.VISIBLE);
                    viewPager.setScroll(false);
                } else {
                    container_bg.setVisibility(View.GONE);
                    viewPager.setScroll(true);
                }
                container_bg.setAlpha(percend);

            }
        });
        container_bg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                LiveEventBus.get("key_slide_view_close", Integer.class).post(0);
            }
        });
        shApplyAnchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    anchorApplyProvider.start(AnchorHomeFragment.this);
                } else {
                    toLogin();
                }
            }
        });
        // Only asks for the list; the dialog is opened by the notificationData observer when the
        // reply arrives.
        notificationButton.setOnClickListener(v -> {
            mPresenter.getNotificationList();
        });
        // Logged-in users open the register web page with the last hot anchor id and the gift URL;
        // others go to login with channel 1 and request code 3000.
        ivRegister.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginManager.isLogin()) {
                    RegisterInfoWebActivity.toRegisterInfoWebActivity(getActivity(), hotsAnchorId, registerMoneyGiftUrl,false);
                } else {
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .withInt("GO_USER_LOGIN_CHANNEL", 1)
                            .navigation(getActivity(), 3000);
                }
            }
        });
        // The button is disabled after every tap, logged in or not, and onResume enables it again,
        // which stops repeat launches while the next screen opens.
        btFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    MyAnchorListActivity.goMyAnchorListActivity(AnchorHomeFragment.this, requestCodeAppointment);
                } else {
                    toLogin();
                }
                btFollow.setEnabled(false);
            }
        });
        // Retry reruns getData, which shows loading and reissues all requests; the polling timer
        // is not duplicated because getData checks pollingDisposable.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Hides the left and right edge masks once the tab strip starts scrolling.
        xTabLayout.setOnScrollListener(new SlidingTabLayout.OnScrollListener() {
            @Override
            public void onScrolling(View startView, int startPosition) {
                ivMaskLeft.setVisibility(View.GONE);
                ivMaskRight.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStart(View startView, int startPosition) {
                ivMaskLeft.setVisibility(View.GONE);
            }

            @Override
            public void onScrollEnd(View startView, int startPosition) {
                ivMaskRight.setVisibility(View.GONE);
            }
        });

        // Looks the title up in titles and moves both the tab indicator and the pager to its first
        // match; empty or unknown titles are ignored.
        LiveEventBus.get(EVENT_SWITCH_TA, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    if (TextUtils.isEmpty(s)) return;
                    if (null != titles && titles.contains(s)) {
                        int index = titles.indexOf(s);
                        if (index > -1) {
                            xTabLayout.onPageSelected(index);
                            viewPager.setCurrentItem(index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //切换到新秀
        LiveEventBus.get(EVENT_SWITCH_ROOKIE, String.class).observe(this, (s) -> {
            if (TextUtils.isEmpty(rookieName)) return;
            if (null != titles && titles.contains(rookieName)) {
                int index = titles.indexOf(rookieName);
                if (index > -1) {
                    xTabLayout.onPageSelected(index);
                    viewPager.setCurrentItem(index);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            }

            // position indexes titles and anchorGroups together, relying on the alignment from
            // buildTabLayoutData; any exception is caught and skips the rest of the handler.
            @Override
            public void onPageSelected(final int position) {
                try {
                    UmengUtil.pageEvent1(getContext(), "首页-直播-" + titles.get(position));
                    // For tabs with a tournament id, showGuide runs 500 ms later on a Handler of
                    // the calling thread.
                    if (!TextUtils.isEmpty(anchorGroups.get(position).getTournamentId())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuide(position);
                            }
                        }, 500);
                    }
                    // Broadcasts the selected tab's title to other listeners.
                    LiveEventBus.get("tab_select", String.class).post(titles.get(position));
                    boolean isFenLei = false;
                    boolean isTuijian = false;
                    if (titles != null) {
                        if (titles.contains("分类")) {
                            isFenLei = position == titles.indexOf("分类");
                        }
                        if (titles.contains("全部")) {
                            isTuijian = position == titles.indexOf("全部");
                        }
                    }
                    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) floatingBtnContainer.getLayoutParams();

                    if (isFenLei) {
                        shApplyAnchor.setVisibility(View.GONE);
                        layoutParam.bottomMargin = margin90;
                    } else {
                        shApplyAnchor.setVisibility(View.GONE);
                        layoutParam.bottomMargin = margin24;
                    }

                    // This decides the margin that reaches the layout: 70 dp for a non-"全部" tab
                    // whose group has a tournament id, otherwise 24 dp.
                    if (!titles.get(position).equals("全部")
                            && anchorGroups != null
                            && !TextUtils.isEmpty(anchorGroups.get(position).getTournamentId())) {
                        layoutParam.bottomMargin = CommondUtil.dp2px(70);
                    } else {
                        layoutParam.bottomMargin = CommondUtil.dp2px(24);
                    }
                    floatingBtnContainer.setLayoutParams(layoutParam);
                    floatingBtnContainer.requestLayout();
                    // The notification frame appears only on the "全部" tab.
                    if (isTuijian) {
                        frameNotification.setVisibility(View.VISIBLE);
                    } else {
                        frameNotification.setVisibility(View.GONE);
                    }

                    // The icon and advert strip follow the tab only once a gift URL is known.
                    if (!TextUtils.isEmpty(registerMoneyGiftUrl)) {
                        showRegisterMoneyBtn(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //刷新关注主播的状态
        LiveEventBus.get("KEY_ANCHOR_REFRESH_APPOINTMENT_STATE", Intent.class)
                .observe(this, (intent) -> {
                    try {
                        Boolean isAdd = intent.getBooleanExtra("key_appointment_match_state", false);
                        String num = tvAppointment.getText().toString();
                        int text = StringParser.toInt(num);
                        if (isAdd) {
                            text++;
                        } else {
                            text--;
                        }
                        if (text > 0) {
                            tvAppointment.setText(String.valueOf(text));
                            tvAppointment.setVisibility(View.VISIBLE);
                        } else {
                            tvAppointment.setText("");
                            tvAppointment.setVisibility(View.GONE);
                        }
                        SpUtil.put("key_appointment_not_red_" + LoginManager.getUid(), tvAppointment.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
        // With camera permission, any floating window is dismissed before the scanner opens and
        // the icon stays disabled until onResume; without it, permission is requested with code
        // 1120.
        codeScanIv.setOnClickListener(v -> {
            if (null == getActivity()) return;
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                if (FloatWindowManager.getInstance().isFloatShowing()) {
                    FloatWindowManager.getInstance().dismissWindow();
                }
                Intent intent = new Intent(getActivity(), QrCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_QR_CODE);
                codeScanIv.setEnabled(false);
            } else {
                EasyPermissions.requestPermissions(this, "扫码需要相机权限", 1120, Manifest.permission.CAMERA);

            }

        });

        llSearch.setOnClickListener((v) -> {
            LiveSearchActivity.lunch(this);
        });

        // After login the stored badge for the new user id is restored and the register-money
        // state is fetched again.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                String notRed = SpUtil.getString("key_appointment_not_red_" + LoginManager.getUid());
                if (!TextUtils.isEmpty(notRed)) {
                    tvAppointment.setText(notRed);
                    tvAppointment.setVisibility(View.VISIBLE);
                }
                if (null == mPresenter) {
                    return;
                }
                mPresenter.getMoneyRegister(false);
            }
        });

        LiveEventBus.get("KEY_INTENT_H5_ACTIVITIES", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBetSuccess) {
                RegisterInfoWebActivity.toRegisterInfoWebActivity(getActivity(), hotsAnchorId, registerMoneyGiftUrl,false);
            }
        });

        // Saves the badge text under the current user id before clearing it, and resets
        // hasShowRegisterMoney so later register-money replies are handled again.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent loginResponse) {
                SpUtil.put("key_appointment_not_red_" + LoginManager.getUid(), tvAppointment.getText().toString());
                tvAppointment.setText("");
                tvAppointment.setVisibility(View.GONE);
                hasShowRegisterMoney = false;
            }
        });

        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBetSuccess) {
                mPresenter.getMoneyRegister(false);
            }
        });

        // Always hides the loading view; a null result changes nothing else, a success builds the
        // tabs and a failure shows the error page.
        mPresenter.homeTitle.observe(this, new Observer<LiveDataResult<List<AnchorGroup>>>() {
            @Override
            public void onChanged(LiveDataResult<List<AnchorGroup>> result) {
                hidePageLoading();
                if (null != result) {
                    if (result.isSuccessed()) {
                        handlerData(result.getData());
                    } else {
                        showPageError("网络出了小差，连接失败~");
                    }
                }
            }
        });

        // A null or empty reply keeps the current hints, so the placeholder hint stays until real
        // data arrives.
        mPresenter.hotSearchData.observe(this, result -> {
            if (result != null && result.isSuccessed()) {
                List<LiveSearchPopular> data = result.getData();
                if (null != data && !data.isEmpty()) {
                    liveSearchHotList = data;
                    startSearchFlipping();
                }
            }
        });

        // Once hasShowRegisterMoney is true every later reply is skipped until logout resets it;
        // it is set only for a logged-out user whose reply has isShow. The icon is checked against
        // the pager's current item, and a failed or empty reply hides it.
        mPresenter.registerMoney.observe(this, new Observer<LiveDataResult<RegisterMoneyActivities>>() {
            @Override
            public void onChanged(LiveDataResult<RegisterMoneyActivities> result) {
                if (hasShowRegisterMoney) {
                    return;
                }

                if (result.isSuccessed() && result.getData() != null) {
                    registerMoneyGiftUrl = result.getData().getCashAdds();
                    if (!LoginManager.isLogin() && result.getData().isShow()) {
                        hasShowRegisterMoney = true;
                    }
                    showRegisterMoneyBtn(viewPager.getCurrentItem());
                } else {
                    ivRegister.setVisibility(View.GONE);
                }
            }
        });

        // The data is copied into a new list before setNewData, and the strip scrolls to its last
        // item.
        mPresenter.advertisingData.observe(this, new Observer<LiveDataResult<List<CommonBannerInfo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommonBannerInfo>> result) {
                if (result.isSuccessed()) {
                    List<CommonBannerInfo> tempList = new ArrayList<>(result.getData());
                    advertisingAdapter.setNewData(tempList);

                    rvAdvertising.scrollToPosition(tempList.size() - 1);
                }
            }
        });

        LiveEventBus.get("KEY_SwitchOpenEvent", SwitchOpenEvent.class)
                .observe(this, new Observer<SwitchOpenEvent>() {
                    @Override
                    public void onChanged(SwitchOpenEvent switchOpenEvent) {
                        handleFullApkView();
                    }
                });

        // Applies the full-APK icon once at start if the switch is already open; later changes
        // arrive through KEY_SwitchOpenEvent.
        if (ChannelApkManager.getInstance().isSwitchOpenShow()) {
            handleFullApkView();
        }

        // Forwards the event to the current child under a key suffixed with that fragment's hash
        // code, so only a listener registered for that exact child gets it.
        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Fragment fragment = getCurrentFramgment();
                if (fragment instanceof BaseAnchorFragment) {
                    LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + fragment.hashCode(), Boolean.class).post(true);
                }
            }
        });

        // Reselecting the current tab sends the same per-child event as
        // KEY_MAIN_ANCHOR_TAB_SELECTED____.
        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                Fragment fragment = getCurrentFramgment();
                if (fragment instanceof BaseAnchorFragment) {
                    LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____" + fragment.hashCode(), Boolean.class).post(true);
                }
            }
        });

        ivTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The button's visibility depends only on whether the count request succeeded, not on the
        // count value.
        mPresenter.notificationCountData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> result) {
                if (result.isSuccessed()) {
                    notificationButton.setVisibility(View.VISIBLE);
                } else {
                    notificationButton.setVisibility(View.GONE);
                }
            }
        });

        // A reply that arrives while a dialog is already showing is dropped, so dialogs do not
        // stack; ids reported as read are sent back through postReadNotifications.
        mPresenter.notificationData.observe(this, new Observer<LiveDataResult<List<Notification>>>() {
            @Override
            public void onChanged(LiveDataResult<List<Notification>> result) {
                if (result.isSuccessed()) {
                    if (notificationDialog != null && notificationDialog.isShowing()) {
                        return;
                    }
                    notificationDialog = new NotificationDialog(result.getData());
                    notificationDialog.showDialog(getFragmentManager());
                    notificationDialog.setListener(new NotificationDialog.OnReadFinishListener() {
                        @Override
                        public void finish(List<String> readIds) {
                            mPresenter.postReadNotifications(readIds);
                        }
                    });
                } else {
                    showToastMsgShort(result.getErrorMsg());
                }
            }
        });

        // Issues the first round of requests after every observer above has been registered.
        getData();
    }

    private boolean isFirstGuide = true;

    /**
     * Builds a highlight rectangle around the tab title in window coordinates: 15 dp left of it, 8
     * dp above its top, its width plus 10 dp wide, ending 24 dp below its top. If dp2px gave 3 px
     * per dp, a title at (100, 200) and 60 px wide gives (55, 176, 190, 272). The inflated layout
     * stacks the arrow 20 dp below the title's top, then the text block, then the next button.
     */
    private void showGuide(int position) {
        isFirstGuide = true;
        TextView tabLayout = xTabLayout.getTitleView(position);
        int[] location = new int[2];
        tabLayout.getLocationInWindow(location);
        final RectF barRectF = new RectF(location[0] - CommondUtil.dp2px(15), location[1] - CommondUtil.dp2px(8),
                location[0] + (tabLayout.getWidth() + CommondUtil.dp2px(10)), location[1] + CommondUtil.dp2px(24));
        NewbieGuide.with(this).setLabel("anchor_guide1").setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(barRectF, HighLight.Shape.ROUND_RECTANGLE, CommondUtil.dp2px(5))
                        .setLayoutRes(R.layout.anchor_home_guide1)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            ImageView ivGuideArrow = view.findViewById(R.id.ivGuideArrow);
                            LinearLayout llLocation = view.findViewById(R.id.llLocation);
                            TextView tv_next = view.findViewById(R.id.tv_next);
                            ivGuideArrow.setX(location[0]);
                            ivGuideArrow.setY(location[1] + CommondUtil.dp2px(20));
                            llLocation.setY(location[1] + ivGuideArrow.getHeight() + CommondUtil.dp2px(20));
                            tv_next.setY(location[1] + ivGuideArrow.getHeight() + llLocation.getHeight() + CommondUtil.dp2px(20));

                        })).setOnGuideChangedListener(new OnGuideChangedListener() {
        });
    }

    /**
     * The icon's visibility comes from ChannelApkManager. When visible, the GIF is rewound to its
     * first frame, given a loop count of 2 and stopped, so it rests on the first frame; returning
     * false lets Glide still put it into the view. The click listener is attached whether or not
     * the icon is shown.
     */
    private void handleFullApkView() {
        boolean isShowFullApkIcon = ChannelApkManager.getInstance().showFullApkIcon();
        ivFullApk.setVisibility(isShowFullApkIcon ? View.VISIBLE : View.GONE);
        if (isShowFullApkIcon) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(this).asGif().listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    resource.startFromFirstFrame();
                    resource.setLoopCount(2);
                    resource.stop();
                    return false;
                }
            });
            requestBuilder.load(R.drawable.icon_show_full_apk).into(ivFullApk);
        }
        ivFullApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullApkDialogActivity.startActivity(getActivity());
            }
        });
    }


    @Override
    protected void initData() {
        // Requests the live gift list through the fragment's first LiveHttpApi instance.
        liveHttpApi.getLiveGiftList();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * The register icon and the advert strip are shown only on the "全部" tab; if titles has no "全部"
     * (before the tabs exist, or with recommend turned off), both are hidden.
     */
    private void showRegisterMoneyBtn(int position) {
        boolean isTuijian = false;
        if (titles != null) {
            if (titles.contains("全部")) {
                isTuijian = position == titles.indexOf("全部");
            }
        }
        ivRegister.setVisibility(isTuijian ? View.VISIBLE : View.GONE);
        rvAdvertising.setVisibility(isTuijian ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows loading and fires the home, hot-search, register-money and advert requests; logged-in
     * users also fetch their wealth, while logged-out users get a RegisterMoneyDialog1 that is
     * created here but not shown.
     */
    private void getData() {
        showPageLoading();
        mPresenter.getAnchorHome();
        if (LoginManager.isLogin()) {
            getUserWealth();
        } else {
            moneyDialog1 = new RegisterMoneyDialog1(mContext);
        }
        mPresenter.getLiveHotSearch();
        mPresenter.getMoneyRegister(true);
        mPresenter.getAdvertising();

        // interval(0, 60 s) fires at once and then every minute on RxJava's computation scheduler,
        // so the unread-count request starts off the main thread; the null check keeps retries
        // from starting a second timer.
        if (pollingDisposable == null) {
            pollingDisposable = Observable.interval(0, 60, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    mPresenter.getUnreadNotificationCount();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Re-enables the scan and follow buttons that their click handlers disabled.
        super.onResume();
        codeScanIv.setEnabled(true);
        btFollow.setEnabled(true);
    }

    /**
     * Appends one title and one fragment per group that gets a tab. Groups with children become a
     * PopularFragment; ids "1", "2", "7", "5" and "3" get a match tab only when their AnchorConfig
     * switch is on; any other group gets a match tab without a tournament id, or a live tab with
     * one. The titles count taken before each group shows whether a tab was added, and only then
     * is the group kept in anchorGroups.
     */
    private void buildTabLayoutData(List<AnchorGroup> data) {
        if (data != null) {
            if (AnchorConfig.isShowRecommend()) {
                titles.add("全部");
                fragments.add(AnchorRecommendFragment.newInstance());
            }
            List<String> anchorId = Arrays.asList("14", "4", "67", "66", "68", "69", "58");
            anchorGroups = new ArrayList<>();
            for (AnchorGroup group : data) {
                int titleCount = titles.size();
                String groupId = group.getLiveGroupId();
                String tabName = group.getLiveGroupName();
                if ("14".equals(groupId)) {
                    rookieName = tabName;
                }
                if (null != group.getChildren() && !group.getChildren().isEmpty()) {
                    titles.add(tabName);
                    ArrayList<AnchorGroup> child = new ArrayList<>();
                    if (group.getChildren() != null) {
                        child = group.getChildren();
                    }
                    PopularFragment newInstance = PopularFragment.newInstance(child);
                    fragments.add(newInstance);
                } else if ("1".equals(groupId)) {
                    if (AnchorConfig.isShowFootBall()) {
                        titles.add(tabName);
                        fragments.add(AnchorMatchFrament.newInstance(groupId, tabName));
                    }
                } else if ("2".equals(groupId)) {
                    if (AnchorConfig.isShowBaseketBall()) {
                        titles.add(tabName);
                        fragments.add(AnchorMatchFrament.newInstance(groupId, tabName));
                    }
                } else if ("7".equals(groupId)) {
                    if (AnchorConfig.isShowEsport()) {
                        titles.add(tabName);
                        fragments.add(AnchorMatchFrament.newInstance(groupId, tabName));
                    }
                } else if ("5".equals(groupId)) {
                    if (AnchorConfig.isShowTennisBall()) {
                        titles.add(tabName);
                        fragments.add(AnchorMatchFrament.newInstance(groupId, tabName));
                    }
                } else if ("3".equals(groupId)) {
                    if (AnchorConfig.isShowBaseBall()) {
                        titles.add(tabName);
                        fragments.add(AnchorMatchFrament.newInstance(groupId, tabName));
                    }
                } else {
                    titles.add(tabName);
                    if (TextUtils.isEmpty(group.getTournamentId())) {
                        fragments.add(AnchorMatchFrament.newInstance(groupId, tabName));
                    } else {
                        fragments.add(AnchorLiveFragment.newInstance(group.getTournamentId(), true, tabName));
                    }
                }
                if (titles.size() > titleCount) {
                    anchorGroups.add(group);
                }
            }
            if (AnchorConfig.isShowRecommend()) {
                // Puts a blank group in front so anchorGroups lines up with titles when the "全部"
                // tab leads. With groups A and B and recommend shown, titles are ["全部", A, B] and
                // anchorGroups becomes [blank, A, B], so position 1 reads A. anchorGroups holds
                // only groups that got a tab, in a list separate from data.
                anchorGroups.add(0, new AnchorGroup());
            }
        }
    }

    private void handlerData(List<AnchorGroup> data) {
        if (data != null) {
            buildTabLayoutData(data);
            // The worker step returns an empty string, so the task only moves the adapter setup
            // into its UI-thread callback.
            RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<List<AnchorGroup>, String>(data) {
                @Override
                public String doInThread(List<AnchorGroup> anchor) {
                    return "";
                }

                @Override
                public void doInUIThread(String anchor) {
                    // The pager opens on "全部" when present and on index 0 otherwise; empty title
                    // or fragment lists show the "no data" page instead of an adapter.
                    String current = "全部";
                    int currentIndex = 0;
                    if (null != titles && titles.contains(current)) {
                        currentIndex = titles.indexOf(current);
                    }
                    if (null == titles || titles.size() == 0 || fragments.size() == 0) {
                        showPageError("暂无数据");
                        return;
                    }
                    adapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(currentIndex);
                    xTabLayout.setViewPager(viewPager, titles);
                    xTabLayout.onPageSelected(currentIndex);
                    // A register-money reply that came before the tabs found no "全部"; the icon
                    // and the advert strip follow the opening tab now.
                    if (!TextUtils.isEmpty(registerMoneyGiftUrl)) {
                        showRegisterMoneyBtn(currentIndex);
                    }
                    VibratorManager.INSTANCE.addVibratorView(xTabLayout);
                    // 500 ms later the offscreen limit is raised to the page count, so every page
                    // stays in memory once created.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setOffscreenPageLimit(fragments.size());
                        }
                    }, 500);
                }
            });
        } else {
            showPageError("暂无数据");
        }
    }

    /**
     * Opens login with request code 3000.
     */
    private void toLogin() {
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(getActivity(), 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any result from the follow list clears the badge and stores the empty text for the
            // current user.
            if (requestCodeAppointment == requestCode) {
                tvAppointment.setText("");
                tvAppointment.setVisibility(View.GONE);
                SpUtil.put("key_appointment_not_red_" + LoginManager.getUid(), tvAppointment.getText().toString());
            }
            if (Activity.RESULT_OK == resultCode) {
                // A successful scan supplies the anchor id in result_string; it is posted with
                // flag 131072 as LiveParams to open the live detail screen.
                if (requestCode == REQUEST_CODE_QR_CODE) {
                    String anchorId = data.getStringExtra("result_string");
                    LiveParams liveParams = new LiveParams();
                    liveParams.setAnchorId(anchorId);
                    liveParams.setFlag(131072);
                    LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).post(liveParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private RegisterMoneyDialog registerMoneyDialog;
    /**
     * Main-thread work queue used by handlerData for the delayed offscreen-limit change.
     */
    private Handler handler = new Handler();
    /**
     * Created in getData for logged-out users and dismissed in onDestroy if showing.
     */
    private RegisterMoneyDialog1 moneyDialog1;
    /**
     * Subscription for the minute-by-minute unread-count poll; null until getData first runs and
     * again after onDestroy.
     */
    private Disposable pollingDisposable;
    private FrameLayout frameNotification;
    private GifImageView notificationButton;
    /**
     * The last notification dialog, kept so a second reply does not open another while it is
     * showing.
     */
    private NotificationDialog notificationDialog;


    @Override
    public void onDestroy() {
        // Releases the push manager and any showing register dialog, then stops the polling timer;
        // resetting the field to null lets a later getData start a new timer.
        LivePushManager.getInstance().destroy();
        if (null != moneyDialog1 && moneyDialog1.isShowing()) {
            moneyDialog1.dismiss();
        }
        super.onDestroy();
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
    }

    @Override
    public void onNetworkChanger(boolean isConnect) {
        // Passes connectivity changes to the push manager.
        LivePushManager.getInstance().onNetWorkChange(isConnect);
    }

    /**
     * Separate LiveHttpApi instance used only for the wealth request.
     */
    private LiveHttpApi api = new LiveHttpApi();

    private void getUserWealth() {
        // The callback is bound to the view lifecycle owner; a non-null wealth is stored in
        // LoginManager and a failure shows its message as a long toast.
        api.getUserWealth(new LifecycleCallback<UserWealth>(getViewLifecycleOwner()) {
            @Override
            public void onSuccess(UserWealth data) {
                if (data != null) {
                    LoginManager.setUserWealth(data);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToastMsgLong(msg);
            }
        });
    }

    /**
     * Rebuilds the flipper with one TextView per entry, each filling the flipper's height (-1 is
     * MATCH_PARENT), 12 sp, using the skin color; it flips only with two or more entries. A null
     * or empty list leaves the current children as they are.
     */
    private void startSearchFlipping() {
        if (liveSearchHotList != null && liveSearchHotList.size() > 0) {
            viewFlipper.removeAllViews();
            for (LiveSearchPopular hotSearch : liveSearchHotList) {
                String searchContent = hotSearch.getContent();
                TextView tvSearch = new TextView(getContext());
                tvSearch.setHeight(-1);
                tvSearch.setGravity(Gravity.CENTER_VERTICAL);
                int textColor = SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_668C98B4);
                tvSearch.setTextColor(textColor);
                tvSearch.setText(searchContent);
                tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewFlipper.addView(tvSearch);
            }
            if (liveSearchHotList.size() > 1) {
                viewFlipper.startFlipping();
            } else {
                viewFlipper.stopFlipping();
            }
        }
    }

    /**
     * Title of the group with id "14", set in buildTabLayoutData and used by EVENT_SWITCH_ROOKIE.
     */
    private String rookieName;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * Returns the pager's current page, or null when the pager or list is missing or the index is
     * out of range, for example while no tabs have been built and the list is empty.
     */
    public Fragment getCurrentFramgment() {
        if (viewPager == null || fragments == null) return null;
        int index = viewPager.getCurrentItem();
        if (fragments.size() > index && index >= 0) {
            return fragments.get(index);
        }
        return null;
    }

    /**
     * Besides the drawables, recolors each flipper TextView, since those were created in code with
     * a color read once at creation.
     */
    public void applySkin() {
        settingSkin();
        if (viewFlipper == null) return;
        int childCount = viewFlipper.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = viewFlipper.getChildAt(i);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_668C98B4));
                }
            }
        }
    }

    /**
     * Set once the register-money state has been shown for a logged-out user; while true, the
     * registerMoney observer ignores replies.
     */
    private boolean hasShowRegisterMoney = false;

}
