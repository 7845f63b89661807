/*
 * Main screen that hosts the bottom tab bar and a ViewPager of feature pages, and sets up app-wide
 * behaviour once the user reaches the home page. getTabs builds the tab list and the fragment list
 * side by side from the show flags of each section config, so a tab's position is also its page
 * position; initView fills both before the pager adapter is created. Tab clicks move the pager,
 * restyle the status bar and post LiveEventBus events that the pages listen for. bindEvent
 * installs an RxHttp response-code listener that logs the user out, and onDestroy removes it along
 * with the other listeners, handlers and media resources set up here.
 */
package com.galvarel.app.xmsport.ui.main;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.fengyunty.sports.R;
import com.github.zalsabex.support.SkinCompatManager;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.utils.SkinPreference;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.event.MatchBGEvent1;
import com.galvarel.app.base.baselib.data.event.OnActivityResultEvent;
import com.galvarel.app.base.baselib.data.event.PhotoCameraUserAuthenticationBean;
import com.galvarel.app.base.baselib.data.event.PhotoCameraUserIconBean;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.entity.TaskIntegralEvent;
import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.OpenInstallUtils;
import com.galvarel.app.base.baselib.utils.PhotoUtils;
import com.galvarel.app.base.baselib.utils.utils.ThreadManager;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.SensorManagerHelper;
import com.galvarel.app.base.common.activity.DouWordPromptActivity;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.CommonFragmentAdapter;
import com.galvarel.app.base.common.base.MissionManager;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baseapp.AppManager;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.im.jp.push.PushManager;
import com.galvarel.app.base.common.manager.FrontBackManager;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.VideoPlayManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.manager.levitation.PIPManager;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionWindow;
import com.galvarel.app.base.common.sharesdk.system.SystemShareManager;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.threadpool.UISupportThreadPool;
import com.galvarel.app.base.common.update.SQDialogManager;
import com.galvarel.app.base.common.update.UpdateManager;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.ClipboardUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonViewPager;
import com.galvarel.app.base.common.widget.MatchFilterToast;
import com.galvarel.app.base.common.widget.TabAdapter;
import com.galvarel.app.base.common.widget.TabSelector;
import com.galvarel.app.base.config.Material.MaterialConfig;
import com.galvarel.app.base.config.anchor.AnchorConfig;
import com.galvarel.app.base.config.api.ChannelApkManager;
import com.galvarel.app.base.config.api.MenuConfigHelper;
import com.galvarel.app.base.config.index.IndexConfig;
import com.galvarel.app.base.config.match.MatchConfig;
import com.galvarel.app.base.config.mine.MineConfig;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.manager.MatchListManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.ServiceSettingManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;
import com.galvarel.app.live.home.fragment.AnchorHomeFragment;
import com.galvarel.app.news.information.HomeInformationFragment;
import com.galvarel.app.news.material.view.ui.home.MaterialHomeFragment;
import com.galvarel.app.score.ui.home.ui.MatchHomeFragment;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.util.WaterMarkMatchManager;
import com.galvarel.app.user.ui.account.AccountFragment;
import com.galvarel.app.user.ui.login.LoginHelper;
import com.galvarel.app.xmsport.entity.MainTab;
import com.galvarel.app.xmsport.httpapi.MainHttpApi;
import com.galvarel.app.xmsport.ui.adapter.MainTabAdapter;
import com.galvarel.app.xmsport.ui.vm.MainVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;
import com.umeng.analytics.MobclickAgent;
import com.yb.ballworld.utils.ActiveStatusManager;
import com.yb.ballworld.utils.PollingTimeHelper;

import java.util.ArrayList;
import java.util.List;

import rxhttp.DefaultConfig;
import rxhttp.RxHttp;

public class MainNewActivity extends BaseMainActivity implements FrontBackManager.OnFrontBackListener, SkinCompatSupportable {
    private static final String TAG = "MainActivity";
    /**
     * Parallel to fragmentList: entry i of each list is filled by the same branch of getTabs, so
     * an index found by name in tabs can be used to reach the matching fragment, as applySkin
     * does.
     */
    private List<MainTab> tabs = new ArrayList<>();
    private TabSelector<MainTab> selector;
    private CommonViewPager containerVp;
    private MainVM mainVM;
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Position of the last tab the user clicked; applySkin passes it back to the selector after
     * the tab adapter is rebuilt.
     */
    private int index = 0;
    /**
     * Makes the first click on position 0 post 1 on "KEY_BAR_SCOLL_TOTAST"; every later click
     * there posts 0.
     */
    private Boolean first = true;
    private View iv_bg;
    private MediaPlayer mPlayer = null;
    private Vibrator mVibrator;
    private SensorManagerHelper sensorManagerHelper;
    private DefaultConfig.ResponseCodeListener responseCodeListener;
    private boolean isFirstInit = true;
    private boolean mIsStartEffects = false;
    /**
     * Counter of the repeating timer in startESportTimerService, raised by 5 on each tick and read
     * only on that worker.
     */
    private int eSportTimeNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        // The menu config file is set up only once, and any exception is only printed so that the
        // activity still gets created.
        try {
            if (!MenuConfigHelper.getInstance().isInitFile()) {
                MenuConfigHelper.getInstance().initFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChannelApkManager.getInstance().init(this, MainNewActivity.class);
        return super.onBeforeCreate(savedInstanceState);
    }

    @Override
    protected void initVM() {
        super.initVM();
        // Must be set before bindEvent and the event observers run, since the shake listener and
        // "KEY_STOP_SENSOR" call mainVM.report.
        mainVM = getViewModel(MainVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A launch intent can ask for a web page on top of the main screen: it opens only if
        // "KEY_START_H5" is true and "KEY_H5_URL" is non-empty, and a failure to open it is
        // printed and ignored.
        if (intent != null) {
            boolean isStartH5 = intent.getBooleanExtra("KEY_START_H5", false);
            String url = intent.getStringExtra("KEY_H5_URL");
            if (isStartH5 && !TextUtils.isEmpty(url)) {
                try {
                    WebActivity.start(this, url, "", true, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //进主页面开始计时
        startTimer();
        addLiveEventBusObserve();
        // The two analytics calls run on the pool thread so they stay off the UI thread during
        // start-up.
        UISupportThreadPool.getInstance().execute(() -> {
            MobclickAgent.onEvent(getContext(), "launcher");
            UmengUtil.loginEvent();
        });
        upAgentCode();
        SystemShareManager.getInstance().init();
        MissionManager.getInstance().init(this);
        new LiveHttpApi().getUserResources();
        //获取流量配置
        new MainHttpApi().getFlowConfig();
        ChannelInfoManager.INSTANCE.init();
        WaterMarkMatchManager.INSTANCE.entryInit();
        PollingTimeHelper.INSTANCE.startTime(1);
        ActiveStatusManager.INSTANCE.entryInit();
    }


    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Realigns the pager with the tab the selector reports as selected after a restore; any
        // exception from that call is only printed.
        if (selector != null && containerVp != null) {
            try {
                containerVp.setCurrentItem(selector.getCurrentSelected());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        containerVp =  findView(R.id.vp_main_container);
        selector =  findView(R.id.tab_selector);
        iv_bg = findViewById(R.id.iv_bg);
        // Kept only so onDestroy can release it; MediaPlayer.create returns null if the resource
        // can't be prepared, which is why the release is null-checked.
        mPlayer = MediaPlayer.create(this, R.raw.home_page);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Must run before initViewPager: settingSkin calls getTabs, which fills fragmentList, and
        // the pager adapter is built on that same list.
        settingSkin(false);
        initViewPager(fragmentList);
        AppManager.getInstance().setMainActivity(this);
        MatchListManager.getInstance().init();
        // The dialog check waits one second so it runs after the first frame of the main screen.
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDialog();//判断检查弹窗
            }
        }, 1000);//延时1秒加载
        handlePushBundle(getIntent());
        //前后台切换监听
        FrontBackManager.getInstance().registerListener(MainNewActivity.this);
        //判断剪切板获取主播信息
        getTextFromClipboard();

        // The shake helper exists only until the "ACTIVATION_ACCESS_LOG" flag is set; bindEvent
        // attaches the shake report only if it was created here.
        if (!SpUtil.getBoolean("ACTIVATION_ACCESS_LOG", false)) {
            sensorManagerHelper = new SensorManagerHelper(this);
        }
        // The two time labels switch skins by hand: one restores the default theme, the other
        // loads the local skin.
        findViewById(R.id.tvDayTime).setOnClickListener(v ->{
            SkinCompatManager.getInstance().restoreDefaultTheme();
        });

        findViewById(R.id.tvDarkTime).setOnClickListener(v ->{
            SkinUpdateManager.getInstance().loadLocalSkin();
        });
    }

    /**
     * Rebuilds the tab bar adapter and sizes both the bar and its background; isUpdate true is
     * used when the skin changes, to restore the clicked tab.
     */
    private void settingSkin(boolean isUpdate){
        if (selector != null && iv_bg != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
            RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) selector.getLayoutParams();
            // The result of this call is not used.
            SkinPreference.getInstance().isDefaultSkin();
            TabAdapter<MainTab> tabAdapter;
            tabAdapter = new MainTabAdapter();
            layoutParams.height = (int) AppUtils.getDimension(R.dimen.dp_54);
            tabLayoutParams.height = (int) AppUtils.getDimension(R.dimen.dp_54);
            selector.setLayoutParams(layoutParams);
            iv_bg.setLayoutParams(layoutParams);
            // Tabs are built only while the list is empty, because getTabs also appends to
            // fragmentList; a second call would add a duplicate fragment for every tab.
            if (tabs.isEmpty()){
                tabs = getTabs();
            }
            tabAdapter.setData(tabs);
            selector.setAdapter(tabAdapter);
            if (isUpdate){
                selector.setSelectItem(index);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The mission check is delayed three seconds; a login also triggers it from the
        // "KEY_UserLoginSuccess" observer.
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                MissionManager.getInstance().check();
            }
        }, 3000);//延时3秒加载
        ServiceSettingManager.getInstance().getSkinOpenData(this);
        SQDialogManager.getShuoQiuStatus(this);
        startESportTimerService();
        mainVM.getMatchTabList();
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();

        // Both callbacks first call playEffects; onItem drives the pager, status bar and
        // analytics, while onSelectedItem only posts a refresh event for the tab it names.
        selector.setOnItemClickListener(new TabSelector.OnItemClickListener<MainTab>() {
            @Override
            public void onItem(MainTab mainTab, int position) {
                playEffects();
                isFirstInit = false;
                index = position;
                changeStatusBarColor();
                // The position is saved so other code can read the last chosen main tab from
                // preferences.
                SpUtil.put("KEY_MAIN_TBA_SELECTED", position);
                if (position == 0) {
                    Log.d("打印列表totast提示", "主页底部菜单切换");
                    LiveEventBus.get("KEY_BAR_SCOLL_TOTAST").post(first ? 1 : 0);
                    first = false;
                } else {
                    // Leaving the first page cancels any match filter toast still shown.
                    MatchFilterToast.cancle();
                }

                if (mainTab != null) {
                    // Only reached for a non-null tab; because tabs and fragmentList share
                    // positions, the page shown is the one built for that tab.
                    containerVp.setCurrentItem(position);
                    if (MainTab.user.getName().equals(mainTab.getName())) {
                        //统计个人按钮点击
                        UmengUtil.pageEvent1(getContext(),getString(R.string.home_page_myself));
                    } else if (MainTab.material.getName().equals(mainTab.getName())) {
                        //统计悠聊按钮点击
                        UmengUtil.pageEvent1(getContext(),getString(R.string.home_page_you_liao));
                    } else {
                        MainTab.match.getName().equals(mainTab.getName());
                    }
                    MainTab mainTabScore = MainTab.match;
                    Log.d("justin4","MainTab.match.getName():"+mainTabScore.getName().equals(mainTab.getName()));
                    // The score-click flag becomes true only when the clicked tab has the match
                    // tab's name, and false for every other tab.
                    MatchHomeDataManager.getInstance().setClickScore(mainTabScore.getName().equals(mainTab.getName()));
                    Log.d("justin4","MatchHomeDataManager.getInstance().isClickScore():"+MatchHomeDataManager.getInstance().isClickScore());
                }
            }

            @Override
            public void onSelectedItem(MainTab mainTab, int position) {
                playEffects();
                if (mainTab != null) {
                    // Each branch posts true on an event key that matches the tab; the user tab
                    // posts nothing.
                    if (MainTab.match.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_DataRefresh", Boolean.class).post(true);
                    } else if (MainTab.anchor.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_MAIN_ANCHOR_TAB_SELECTED____", Boolean.class).post(true);
                        UmengUtil.pageEvent1(getContext(),getString(R.string.home_page_myself));
                    } else if (MainTab.news.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_MAIN_HOME_TAB_SELECTED____", Boolean.class).post(true);
                    } else if (MainTab.user.getName().equals(mainTab.getName())) {
                        //我的页面不做处理
                    } else if (MainTab.material.getName().equals(mainTab.getName())) {
                        LiveEventBus.get("KEY_MAIN_MATERIAL_TAB_SELECTED____", Boolean.class).post(true);
                    }
                }
            }
        });
        // The first selection is taken from the tabs built in initView: the anchor tab if shown,
        // else the last tab.
        selector.setSelectItem(getDefaultIndex());
        UpdateManager.getInstance().check(1);
        // The listener is kept in a field so onDestroy can tell whether RxHttp still holds this
        // instance before clearing it.
        RxHttp.setResponseCodeListener(responseCodeListener = new DefaultConfig.ResponseCodeListener() {
            // Set while a forced logout is in progress, so a burst of matching responses starts
            // the flow only once; it is read and written only inside runOnUiThread.
            private boolean isRequesting = false;

            @Override
            public void onResult(int code, String msg) {
                // Only these three codes start the logout flow; any other code is ignored here.
                if (code == 9527 ||
                        code == 9528 ||
                        code == 9529
                ) {
                    // Moved to the UI thread because the network callback may arrive on another
                    // thread and the flow shows toasts and changes screens.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isRequesting){
                                return;
                            }
                            isRequesting = true;
                            final LoginHelper loginHelper = (LoginHelper) ARouter.getInstance().build("/USER/LoginHelper").navigation();
                            // With a logged-in user the flow first logs out through LoginHelper
                            // and then closes the account from its callbacks; without one it
                            // closes the account at once and clears the flag.
                            if (LoginManager.getUserInfo() != null) {
                                if(loginHelper != null){
                                    loginHelper.logout(new LifecycleCallback<String>(MainNewActivity.this) {
                                        @Override
                                        public void onSuccess(String data) {
                                            // A successful logout is passed on with the original
                                            // code, so closeUserAccount takes that code's branch
                                            // with the server's original msg.
                                            onFailed(
                                                    code,
                                                    getString(R.string.device_had_error_connect_service)
                                            );
                                        }

                                        @Override
                                        public void onFailed(int errCode, String errMsg) {
                                            isRequesting = false;
                                            closeUserAccount(errCode, msg, loginHelper);
                                        }
                                    });

                                }

                            } else {
                                isRequesting = false;
                                closeUserAccount(code, msg, loginHelper);
                            }
                        }
                    });
                }
            }
        });
        if (sensorManagerHelper != null) {
            sensorManagerHelper.setOnShakeListener(() -> mainVM.report(1));
        }
    }

    /**
     * 读取声音和震动设置，并标记已触发
     */
    private void playEffects() {
        // Both preference values are read and not used; the only effect is marking
        // mIsStartEffects.
        AndroidSpUtils.getBoolean("KEY_TOUCH_SOUND", false);
        AndroidSpUtils.getBoolean("KEY_TOUCH_SHOCK", false);
        mIsStartEffects = true;
    }

    /**
     * 判断当前手机是不是静音模式
     */
    private boolean isModeSilent() {
        // Vibrate mode also counts as silent, so this is true for both ringer modes that make no
        // sound.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Shows the server message, or the generic network error when it is empty, then waits 500 ms
     * before acting on the code: 9527 logs out locally and goes back to the main screen's live
     * tab, while 9528 and 9529 log out and exit the app.
     */
    private void closeUserAccount(int code, String msg, final LoginHelper loginHelper) {
        // mainHandler is null once onDestroy has run, so a logout that ends after the screen is
        // gone shows nothing and changes nothing.
        if (mainHandler == null) {
            return;
        }
        showToastMsgLong(TextUtils.isEmpty(msg) ? getString(R.string.net_error) : msg);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (code == 9527) {
                    loginHelper.appLoginOutSuccess();
                    //返回首页并选择直播
                    NavigationUtils.toMain(NavigationUtils.MainTab.LIVE);
                    // Posts a tab name on "switch_tab_event" so the live page switches to its
                    // first tab after the forced return.
                    LiveEventBus.get("switch_tab_event", String.class).post("全部");
                } else if (code == 9528) {
                    loginHelper.appLoginOutSuccess();
                    //冻结用户并退出APP
                    AppManager.getInstance().AppExit(MainNewActivity.this, false);
                } else if (code == 9529) {
                    loginHelper.appLoginOutSuccess();
                    //冻结设备并退出APP
                    AppManager.getInstance().AppExit(MainNewActivity.this, false);
                }
            }
        }, 500);
    }

    private void initViewPager(List<Fragment> list) {
        containerVp.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), list));

        // The offscreen limit equals the number of pages, so every tab's fragment stays alive and
        // keeps its state when the user switches tabs.
        containerVp.setOffscreenPageLimit(list.size());
    }

    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Applied after creation, once the selector and skin are ready, so the first status bar
        // style matches the current skin.
        changeStatusBarColor();
    }

    private void changeStatusBarColor(){
        //特定皮肤下由checkBarOpt设置状态栏
        if (checkBarOpt()){
            return;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(SkinCompatResources.getInstance().isDefaultSkin())
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .navigationBarColorInt(SkinCompatResources.getColor(this,R.color.color_skin_navigationbar))
                .init();

    }

    /**
     * Returns true only when that special skin is active, after styling the bar itself: dark text
     * when the current tab's name equals the user tab title string, light text for any other tab
     * or when no tab is selected.
     */
    private boolean checkBarOpt(){
        boolean isOpenBarOpt = false;
        if (SkinUpdateManager.getInstance().isSkinYiJia()) {
            isOpenBarOpt = true;
            if (selector != null && selector.getCurrentItem() != null
                    && AppUtils.getString(R.string.title_user).equals(selector.getCurrentItem().getName())) {//我的页面特殊处理
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar))
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(false)
                        .statusBarColor(R.color.transparent)
                        .navigationBarColorInt(SkinCompatResources.getColor(this, R.color.color_skin_navigationbar))
                        .init();
            }

        }
        return isOpenBarOpt;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //有悬浮窗权限时，展示悬浮窗
        if (SuspensionWindow.checkFloatPermission(this)) {
            if (!SuspensionWindow.getInstance().isInit()) {
                SuspensionWindow.getInstance().init(getContext());
                SuspensionWindow.getInstance().show(this);
            }
        }
        // Runs on every resume, so the selector is passed to VibratorManager each time the screen
        // returns to the front.
        VibratorManager.INSTANCE.addVibratorView(selector);
    }

    private List<MainTab> getTabs() {
        // 底部菜单，根据配置生成，fragmentList的顺序与tabs一致
        List<MainTab> tabs = new ArrayList<>();
        // Tabs follow a fixed order of match, news, anchor, material, user, and each section is
        // left out when its config flag is off. Example: with news and material off, tabs are
        // match, anchor, user at positions 0 to 2, with the three fragments at the same positions.
        boolean isShowScore = MatchConfig.isShow();
        boolean isShowNews = IndexConfig.isShow();
        boolean isShowAnchor = AnchorConfig.isShow();
        boolean isShowMaterial = MaterialConfig.isShow();
        boolean isShowUser = MineConfig.isShow();
        if (isShowScore) {
            tabs.add(MainTab.match);
            // Each fragment comes from an ARouter path and is cast to its class; it is added next
            // to its tab so both lists keep the same length and order.
            MatchHomeFragment matchHomeFragment = (MatchHomeFragment) ARouter.getInstance().build("/SCORE/MatchHomeFragment").navigation();
            fragmentList.add(matchHomeFragment);
        }
        if (isShowNews) {
            tabs.add(MainTab.news);
            HomeInformationFragment homeInfoFragment = (HomeInformationFragment) ARouter.getInstance()
                    .build("/INFORMATION/HomeInformationFragment").navigation();
            fragmentList.add(homeInfoFragment);

        }
        if (isShowAnchor) {
            tabs.add(MainTab.anchor);
            AnchorHomeFragment anchorHomeFragment = (AnchorHomeFragment) ARouter.getInstance()
                    .build("/LIVE/NewLiveMainFragment").navigation();
            fragmentList.add(anchorHomeFragment);
        }
        if (isShowMaterial) {
            tabs.add(MainTab.material);
            MaterialHomeFragment materialFragment = (MaterialHomeFragment) ARouter.getInstance()
                    .build("/MATERIAL/MaterialFragment").navigation();
            fragmentList.add(materialFragment);
        }
        if (isShowUser) {
            tabs.add(MainTab.user);
            AccountFragment accountFragment = (AccountFragment) ARouter.getInstance()
                    .build("/USER$USER/AccountFragment").navigation();
            fragmentList.add(accountFragment);
        }

        return tabs;
    }

    /**
     * Returns the position of the first tab with exactly this name, or -1 when the list is empty,
     * the name is empty or no tab matches.
     */
    private int getIndexByName(String name) {
        int index = -1;
        if (tabs != null && !tabs.isEmpty() && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < tabs.size(); i++) {
                MainTab tab = tabs.get(i);
                if (tab != null && name.equals(tab.getName())) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * 获取默认选择的下标
     * 默认选择主播tab，没有则选择最后一个
     */
    private int getDefaultIndex() {
        // Example: tabs match, news, user have no anchor tab, so the result is the last position,
        // 2; an empty list gives -1 and then 0.
        int index = getIndexByName(MainTab.anchor.getName());
        if (index < 0) {
            if (tabs == null) {
                index = 0;
            } else {
                index = tabs.size() - 1;
                if (index < 0) {
                    index = 0;
                }
            }
        }
        return index;
    }

    private void addLiveEventBusObserve() {
        // All observers here are bound to this activity's lifecycle, so they stop receiving events
        // once it is destroyed.
        LiveEventBus.get("KEY_MatchBGEvent1", MatchBGEvent1.class).observe(this, matchBGEvent1 -> {
            Logan.d(TAG, "openOrCloseBusObserver message:" + matchBGEvent1);
            isFullScreen();
        });

        // On login and logout alike the green anchor query runs again and the push registration ID
        // is sent again; only login also re-runs the mission check.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userInfo ->{
            GreenAnchorFillerUtil.INSTANCE.httpGreenLiveQuery();
            //统计登录
            UmengUtil.loginEvent();
            Logan.d(TAG, "userLoginSuccessObserver message:" + userInfo);
            PushManager.postJPRegistrationID();
            MissionManager.getInstance().check();
        });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, logoutEvent ->{
            GreenAnchorFillerUtil.INSTANCE.httpGreenLiveQuery();
            //统计登出
            UmengUtil.loginOutEvent();

            Logan.d(TAG, "userExitBeanObserver message:" + logoutEvent);
            PushManager.postJPRegistrationID();
        });
        LiveEventBus.get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class)
                .observe(this, (Observer<TaskIntegralEvent>) taskIntegralEvent -> {
                    try {
                        // The jump waits 300 ms and goes through mainHandler; it selects the tab
                        // named by the event's type only if that tab exists and is not already
                        // selected.
                        mainHandler.postDelayed(() -> {
                            if (taskIntegralEvent != null) {
                                int index = getIndexByName(taskIntegralEvent.type);
                                if (index >= 0) {
                                    if (index != selector.getCurrentSelected()) {
                                        selector.setSelectItem(index);
                                    }
                                }
                            }
                            ActivityHelper.finishAll(MainNewActivity.class);
                        }, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
        LiveEventBus.get("KEY_MISSION_EVENT", String.class)
                .observe(this, (Observer<String>) anchorId -> {
                    try {
                        // Same pattern for a mission tied to an anchor: switch to the anchor tab
                        // if it is shown, then open the live room of the ID carried by the event.
                        mainHandler.postDelayed(() -> {
                            int index = getIndexByName(MainTab.anchor.getName());
                            if (index >= 0) {
                                if (index != selector.getCurrentSelected()) {
                                    selector.setSelectItem(index);
                                }
                            }
                            ActivityHelper.finishAll(MainNewActivity.class);
                            LiveLauncher.toLiveActivity(this, new LiveParams(anchorId));
                        }, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        //跳转到直播详情页
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).observe(this, new Observer<LiveParams>() {
            @Override
            public void onChanged(LiveParams liveParams) {
                // A null payload is ignored, so posting null on these keys opens nothing.
                if (null == liveParams) {
                    return;
                }
                LiveLauncher.toLiveActivity(MainNewActivity.this, liveParams);
            }
        });

        //跳转到比赛直播详情页
        LiveEventBus.get("KEY_START_LIVE_MATCH_DETAILACTIVITY", MatchLiveParams.class).observe(this, new Observer<MatchLiveParams>() {
            @Override
            public void onChanged(MatchLiveParams liveParams) {
                if (null == liveParams) {
                    return;
                }
                LiveLauncher.toMatchLiveActivity(MainNewActivity.this, liveParams);
            }
        });

        LiveEventBus
                .get("KEY_STOP_SENSOR", String.class)
                .observe(this, s -> {
                    // Stopping the sensor also reports 0, where a shake reports 1 through the
                    // listener set in bindEvent.
                    mainVM.report(0);
                    if (sensorManagerHelper != null) {
                        sensorManagerHelper.stop();
                    }
                });

        // Only a true value changes the green anchor state; false is ignored.
        LiveEventBus.get("KEY_ACTIVE_ANCHOR_NOTICE",Boolean.class).observe(this, v ->{
            if(v){
                GreenAnchorFillerUtil.INSTANCE.setGreenLiveActiveStatus();
                GreenAnchorFillerUtil.INSTANCE.setNeedFilterStatus(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, including cancelled ones, before the RESULT_OK check, so
        // pages that started the request can see failures too.
        LiveEventBus.get("KEY_ON_ACTIVITY_RESULT_EVENT", OnActivityResultEvent.class)
                .post(new OnActivityResultEvent(requestCode, resultCode, data));
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera, gallery and crop results for the user icon post beans with first argument 2,
            // 1 and 3; only the gallery case carries a Uri and a resolved path, and it is skipped
            // when the result has no data.
            case 2000://相机拍照
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN",
                                PhotoCameraUserIconBean.class)
                        .post(new PhotoCameraUserIconBean(2, null, ""));
                break;
            case 2001://从相册中选择
                if (data != null) {
                    Uri imgUri = data.getData();
                    String pathStr = PhotoUtils.INSTANCE.getImageAbsolutePath(this, imgUri);
                    LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN",
                                    PhotoCameraUserIconBean.class)
                            .post(new PhotoCameraUserIconBean(1, imgUri, pathStr));
                }
                break;
            case 2002://裁剪
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_ICON_BEAN",
                                PhotoCameraUserIconBean.class)
                        .post(new PhotoCameraUserIconBean(3, null, ""));
                break;
            case 2005://窗口权限申请
                // The overlay permission is checked again 500 ms after returning from its settings
                // screen, and a toast tells the user whether it was granted.
                mainHandler.postDelayed(() -> {
                    if (SuspensionWindow.checkFloatPermission(this)) {
                        ToastUtils.showToast(getString(R.string.alert_permission_apply_success));
                    } else {
                        ToastUtils.showToast(getString(R.string.alert_permission_apply_fail));
                    }
                }, 500);
                break;
            // The identity photo requests mirror the icon cases above with the same 2, 1 and 3
            // values, but post on the authentication key instead.
            case 2100://身份证照片-相机拍照
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN",
                                PhotoCameraUserAuthenticationBean.class)
                        .post(new PhotoCameraUserAuthenticationBean(2, null, ""));
                break;
            case 2101://身份证照片-从相册中选择
                if (data != null) {
                    Uri imgUri = data.getData();
                    String pathStr = PhotoUtils.INSTANCE.getImageAbsolutePath(this, imgUri);
                    LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN",
                                    PhotoCameraUserAuthenticationBean.class)
                            .post(new PhotoCameraUserAuthenticationBean(1, imgUri, pathStr));
                }
                break;
            case 2102://身份证照片-裁剪
                LiveEventBus.get("KEY_PHOTO_CAMERA_USER_AUTHENTICATION_BEAN",
                                PhotoCameraUserAuthenticationBean.class)
                        .post(new PhotoCameraUserAuthenticationBean(3, null, ""));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed work is dropped first, and the null handler then tells closeUserAccount
        // that the screen is gone.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // Cleared only while it is still this screen's: a main screen started meanwhile has set its
        // own in bindEvent.
        if (DefaultConfig.getCodeListener() == responseCodeListener) {
            RxHttp.setResponseCodeListener(null);
        }
        if (sensorManagerHelper != null) {
            sensorManagerHelper.stop();
        }
        // The player and vibrator are stopped before the floating, video and front/back managers
        // are cleared.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        PIPManager.getInstance().dismiss();
        FloatWindowManager.getInstance().clear();
        VideoPlayManager.getInstance().clear();
        // 移除app前后台切换监听
        FrontBackManager.getInstance().unregisterListener(this);
        FrontBackManager.getInstance().clear();
        OpenInstallUtils.getI().clearWake();
        ThreadManager.getThreadPollProxy().cancelRunningTask();
        super.onDestroy();
    }

    /**
     *复制文字，打开应用弹出指定页面
     */
    private void getTextFromClipboard() {
        // Reads a shared anchor code from the clipboard in the form
        // text$$name$$text##id-channel##. Example: "$$Ann$$##42-7##" gives the name from index 2
        // to 5, "Ann", and the content from index 9 to 13, "42-7", so the prompt opens for anchor
        // 42 with channel 7.
        String copyText = ClipboardUtil.getText(getBaseContext());
        if (TextUtils.isEmpty(copyText))
            return;
        if (!copyText.contains("$$") && !copyText.contains("##"))
            return;
        // The clipboard is cleared as soon as either marker appears, so text that doesn't parse is
        // still consumed and isn't read again.
        ClipboardUtil.clear(getBaseContext());
        // When a marker is missing, indexOf gives -1 so the start is 1, while lastIndexOf gives
        // -1; the end is then not greater than the start and the part stays empty, which makes the
        // method return.
        int nameStartIndex = copyText.indexOf("$$") + 2;
        int nameEndIndex = copyText.lastIndexOf("$$");
        String anchorName = "";
        if (nameStartIndex >= 0 && nameEndIndex > nameStartIndex) {
            anchorName = copyText.substring(nameStartIndex, nameEndIndex);
        }
        int idStartIndex = copyText.indexOf("##") + 2;
        int idEndIndex = copyText.lastIndexOf("##");
        String contentStr = "";
        if (idStartIndex >= 0 && idEndIndex > idStartIndex)
            contentStr = copyText.substring(idStartIndex, idEndIndex);
        if (TextUtils.isEmpty(contentStr) || TextUtils.isEmpty(anchorName))
            return;
        /**
         * 内容格式：主播id-渠道号
         */
        if (contentStr.contains("-")) {
            // split drops trailing empty parts, so "42-" gives one part and no channel is handled,
            // while "-7" gives an empty ID (no prompt) and channel 7.
            String[] contentArr = contentStr.split("-");
            if (contentArr.length > 0) {
                String anchorId = contentArr[0];
                if (!TextUtils.isEmpty(anchorId))
                    DouWordPromptActivity.start(this, anchorId, anchorName);
            }
            if (contentArr.length > 1) {
                String channelNum = contentArr[1];//主播渠道号
                //如果第一次打开，剪贴板渠道号存储成SP并上报
                if (!SpUtil.getBoolean("SP_IS_LAUNCHED_BEFORE")) {
                    SpUtil.put("SP_IS_LAUNCHED_BEFORE",true);
                    SpUtil.put("SP_CHANNEL_NUM_FOR_INSTALL",channelNum);
                    //向后台提交渠道码
                    new MainHttpApi().postChannelNum(channelNum);
                }
                //读取渠道号
                String localChannelNum = SpUtil.getString("SP_CHANNEL_NUM");
                // The latest channel is saved only when it differs from the stored one.
                if (channelNum.equals(localChannelNum)) {
                    return;
                } else {
                    //保存渠道号
                    SpUtil.put("SP_CHANNEL_NUM",channelNum);
                }
            }
        }
        //不含渠道号，内容即主播id
        else {
            String anchorId = contentStr;
            if (!TextUtils.isEmpty(anchorId))
                DouWordPromptActivity.start(this, anchorId, anchorName);
        }
    }

    @Override
    public void onFront() {
        // Waits 500 ms before reading the clipboard again, so a code copied while the app was in
        // the background is handled when it returns.
        mainHandler.postDelayed(() -> getTextFromClipboard(), 500);
        //安装渠道号未上报成功时重新上报
        String channelId = SpUtil.getString("SP_CHANNEL_NUM_FOR_INSTALL");
        if (!TextUtils.isEmpty(channelId) && !SpUtil.getBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS"))
            new MainHttpApi().postChannelNum(channelId);
    }

    @Override
    public void onBack() {

    }


    /**
     * 电竞 全应用全局统一定时器线程
     * 每5个单位计数一次
     * 20S通知一下
     * 30s通知一下  超过300S之后,清空重新计数
     */
    private void startESportTimerService() {
        // The second argument is the repeat period handed to the thread pool; each tick adds 5 to
        // the counter. Example: at 20 only the 20 event is posted, at 30 only the 30 event, at 60
        // both, and after 300 the next tick reaches 305 and resets the counter to 0.
        ThreadManager.getThreadPollProxy().executeFixTimeWork(new Runnable() {
            @Override
            public void run() {
                eSportTimeNum += 5;
                // In the background the counter still grows but nothing is posted and the reset is
                // skipped, so a counter above 300 is reset on the first tick back in the
                // foreground, after that tick's posts.
                if (!AppContext.isFrontRunning()) {
                    return;
                }
                if (eSportTimeNum % 20 == 0) {
                    LiveEventBus.get("COMMON_TIMER_POST_20", Boolean.class).post(true);
                }
                if (eSportTimeNum % 30 == 0) {
                    LiveEventBus.get("COMMON_TIMER_POST_30", Boolean.class).post(true);
                }
                if (eSportTimeNum > 300) {
                    eSportTimeNum = 0;
                }
            }
        }, 5);
    }

    @Override
    public void applySkin() {
        // Rebuilds the tab bar with the clicked tab restored, restyles the status bar and tells
        // every listener on "KEY_SKIN_CHANGE" that the skin changed.
        settingSkin(true);
        changeStatusBarColor();
        LiveEventBus.get("KEY_SKIN_CHANGE").post("");

        try{
            // The anchor fragment is found through its tab position, which works because
            // fragmentList shares the order of tabs; a failed cast or lookup is only printed.
            int anchorIndex = getIndexByName(MainTab.anchor.getName());
            //更新列表背景
            if (anchorIndex >= 0){
                ((AnchorHomeFragment)fragmentList.get(anchorIndex)).applySkin();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
