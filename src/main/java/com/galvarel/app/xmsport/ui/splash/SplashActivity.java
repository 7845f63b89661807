/*
 * Runs the launch screen: it checks user consent, starts SDKs, services and a countdown, can show
 * configured launch media, and then opens MainNewActivity. initData either proceeds at once when
 * consent is stored or waits for FirstInfoDialog. Both routes load channel config through SplashVM
 * and call init(). gotoActivity is reached from the timer observer when the countdown ends, from a
 * tap on the skip box, from a config load that succeeds after the countdown, or directly from
 * init() when no media is due. It only proceeds once channel config exists. A failed config load
 * shows an error layout, and tapping it retries.
 */
package com.galvarel.app.xmsport.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.base.common.dialog.PermissionDialog;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.service.BaseService;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;
import com.galvarel.app.base.utils.PermissionUtils;
import com.galvarel.app.news.information.ui.home.bean.LaunchImg;
import com.galvarel.app.xmsport.httpapi.SplashHttpApi;
import com.galvarel.app.xmsport.service.HandlerTimerService;
import com.galvarel.app.xmsport.service.IMMessageService;
import com.galvarel.app.xmsport.service.InitDataManager;
import com.galvarel.app.xmsport.service.PushMessageService;
import com.galvarel.app.xmsport.ui.FirstInfoDialog;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;
import com.galvarel.app.xmsport.ui.vm.SplashVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 1205;
    private ViewGroup layoutDefaultBg, layoutVideo, layoutTimer;
    private ImageView ivConfigBg;
    private TextView tvTime;
    private SplashVM presenter;
    private DKVideoView dkVideoView;
    /**
     * Set by setJumpClick and a tap on the launch media. gotoActivity passes both to
     * MainNewActivity only when the URL is non-empty and the tap happened.
     */
    private boolean isStartH5 = false;
    private String h5Url = "";
    private FrameLayout ff_error_layout;
    private LinearLayout ll_error_layout;
    /**
     * Used for preInitData and initData. The SDK setup calls go through static methods of the same
     * class.
     */
    private InitDataManager mInitDataManager = new InitDataManager();


    @Override
    protected void initVM() {
        super.initVM();
        presenter = getViewModel(SplashVM.class);
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // A root instance is never finished here. Only a non-root instance whose intent passes
        // checkTaskStarted is finished, and that case returns true.
        if (!isTaskRoot()) {
            if (checkTaskStarted()) {
                finish();
                return true;
            }
        }
        return false;
    }


    @Override
    protected void doAfterSetcontentView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * True only when this activity is not the task root and its intent has category
     * Android_Intent_Launch with action Android_Intent_Action_Main. A null intent or any exception
     * gives false.
     */
    private boolean checkTaskStarted() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (!isTaskRoot()) {
                    final String action = intent.getAction();
                    if (intent.hasCategory(BaseCommonConstant.Android_Intent_Launch)
                            && TextUtils.equals(BaseCommonConstant.Android_Intent_Action_Main, action)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_new;
    }

    @Override
    protected void initView() {
        layoutDefaultBg = (ViewGroup) findViewById(R.id.layout_default_bg);
        layoutVideo = (ViewGroup) findViewById(R.id.layout_video);
        layoutTimer = (ViewGroup) findViewById(R.id.layout_timer);
        ivConfigBg = (ImageView) findViewById(R.id.iv_config_bg);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ff_error_layout = (FrameLayout) findViewById(R.id.ff_error_layout);
        ll_error_layout = (LinearLayout) findViewById(R.id.ll_error_layout);
        // The skip box gets a top margin equal to the status bar height, so it sits below the bar
        // in fullscreen.
        int statusHeight = getStatusHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutTimer.getLayoutParams();
        params.topMargin = statusHeight;
        layoutTimer.setLayoutParams(params);

        /**
         * 延时进行换肤逻辑，优先处理展示启动页
         **/
        tvTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSkin();
            }
        }, 500);

    }

    private void initSkin() {
        SkinUpdateManager.getInstance().firstEntrySwitchSkin(getContext());
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LoginManager.setUserInfo(null);
                LoginManager.logout();
            }
        });
        layoutTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity();
            }
        });
        // Each tick shows the remaining count. Once the presenter reports the timer finished,
        // navigation is tried, and it still waits if channel config is missing.
        presenter.timerData.observe(this, new Observer<LiveDataResult<Long>>() {
            @Override
            public void onChanged(LiveDataResult<Long> result) {
                long time = result.getData();
                tvTime.setText("" + time);
                if (presenter.isFinishTimer()) {
                    gotoActivity();
                }
            }
        });
        presenter.imageData.observe(this, new Observer<LiveDataResult<LaunchImg>>() {
            @Override
            public void onChanged(LiveDataResult<LaunchImg> result) {
                // File type 1 shows the bitmap and type 2 plays a local video. Other types, a null
                // bitmap or an empty path leave the default background. Only shown media gets the
                // jump click.
                LaunchImg img = result.getData();
                if (img != null) {
                    if (img.getFileType() == 1) {
                        Bitmap bitmap = img.getBitmap();
                        if (bitmap != null) {
                            ivConfigBg.setImageBitmap(bitmap);
                            setJumpClick(layoutVideo, img);
                        }
                    } else if (img.getFileType() == 2) {
                        String url = img.getLocalPath();
                        if (!TextUtils.isEmpty(url)) {
                            startPlayer(url);
                            setJumpClick(layoutVideo, img);
                        }
                    }
                }
            }
        });

        // Retries after a failed config load. The loading dialog shown here is hidden by the
        // channelLoadData observer.
        ll_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading(getResources().getString(R.string.application_is_init_ing));
                presenter.loadChannelConfig();
            }
        });
    }

    @Override
    protected void initData() {
        // Stored consent skips the dialog and runs the same steps as its confirm button. The SDKs
        // are set up only if checkInitThirdsdkInit reports they are not set up yet.
        boolean isInitThirdsdkKey = AndroidSpUtils.getBoolean("KEY_AGREEMENT_STATE", false);
        if (isInitThirdsdkKey) {
            if (!AndroidSpUtils.checkInitThirdsdkInit()) {
                initThirdSDK();
            }
            presenter.loadChannelConfig();
            mInitDataManager.preInitData();
            init();
        } else {
            initFirst();
        }
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        SkinUpdateManager.getInstance().checkSkinForIntoApp();
        presenter.channelLoadData.observe(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                hideDialogLoading();
                boolean isSuccess = data;
                if (isSuccess) {
                    // Navigates only if the timer has started and finished. While the timer is
                    // running, the timer observer navigates when it ends.
                    if (presenter.isTimerStart()) {
                        if (presenter.isFinishTimer()) {
                            gotoActivity();
                        }
                    }
                } else {
                    // Both a false result and onFailed reveal the error layout, and tapping it
                    // retries the load.
                    ff_error_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                hideDialogLoading();
                ff_error_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void init() {
        GreenAnchorFillerUtil.INSTANCE.httpGreenLiveQuery();
        // When a Wi-Fi proxy is detected, the activity toasts and closes before any service or
        // timer starts.
        boolean isWifiProxy = presenter.isWifiProxy(getApplication());
        if (isWifiProxy) {
            ToastUtils.showToast(getString(R.string.please_close_vpn));
            finish();
            return;
        }
        DebugUtils.isSuspectDevice = presenter.isSuspectDevice(getApplication());
        // An exception here skips the remaining steps of this block and is only logged. The
        // countdown below still starts.
        try {
            initARouter();
            BaseService.startService(this, PushMessageService.class);
            BaseService.startService(this, IMMessageService.class);
            mInitDataManager.initData();
            //::定时器
            HandlerTimerService mHandlerTimerService = HandlerTimerService
                    .getInstance(SplashActivity.this);
            mHandlerTimerService.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.startTimer();
        // With the channel not in the hide list, image config shows the skip box and loads media.
        // Without image config, missing channel config shows the skip box to wait, and present
        // config navigates at once. A hidden channel navigates at once, which only toasts if
        // config has not loaded yet.
        boolean isNeedStart = isHideStartImage();
        if (isNeedStart) {
            if (presenter.hasImageConfig()) {
                layoutTimer.setVisibility(View.VISIBLE);
                presenter.loadImage();
            } else {
                if (!presenter.hasChannelConfig()) {
                    layoutTimer.setVisibility(View.VISIBLE);
                } else {
                    gotoActivity();
                }
            }
        } else {
            gotoActivity();
        }
    }

    /**
     * Returns false when the current channel is in the comma-separated hide list, and true
     * otherwise, including on any exception. For example, list "a,b" with channel "b" gives false.
     * Entries are not trimmed, so "a, b" does not match "b".
     */
    private boolean isHideStartImage() {
        try {
            String[] temp = AppUtils.getHideStartImageChannel().split(",");
            List<String> list = Arrays.asList(temp);
            String channel = AppUtils.getQtxChannel();
            boolean isNeedStart = true;
            if (list.contains(channel)) {
                isNeedStart = false;
            }
            return isNeedStart;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void processClick(View view) {

    }

    private void initFirst() {
        try {
            // Cancel finishes without storing consent, so the dialog appears again on the next
            // launch. Confirm stores KEY_AGREEMENT_STATE first, then runs SDK setup, the config
            // load and init(). If building or showing the dialog throws, the error is only logged
            // and nothing proceeds.
            final FirstInfoDialog dialog = new FirstInfoDialog(this, "");
            dialog.setSureOrCancelListener(new FirstInfoDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void sure() {
                    dialog.dismiss();
                    AndroidSpUtils.put("KEY_AGREEMENT_STATE", true);
                    initThirdSDK();
                    presenter.loadChannelConfig();
                    mInitDataManager.preInitData();
                    init();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initThirdSDK() {
        // The key is set before the individual SDK calls, which run in this order. The push and IM
        // calls cast the application to BaseApplication, so they throw for any other application
        // type.
        InitDataManager.setInitThirdsdkKey(true);
        InitDataManager.initDomainProvider(getApplication());
        /**
         * 域名解析平台
         */
        InitDataManager.initHttpDns(getApplication());
        /**
         * 推送
         */
        InitDataManager.initPush((BaseApplication) getApplication());
        /**
         * 即时通讯
         */
        InitDataManager.initIM((BaseApplication) getApplication());
        /**
         * 数据统计平台
         */
        InitDataManager.initOpenInstall(getApplication());
        /**
         * 腾讯bugly
         */
        InitDataManager.initBugly(getApplication());
        /**
         * 广点通
         */
        InitDataManager.initGDT(getApplication());
        /**
         * 友盟统计
         */
        InitDataManager.initUmeng(getApplication());
        /**
         * 听云统计
         */
        InitDataManager.initTingYun(getApplication());
        /**
         * ShareSDK
         */
        InitDataManager.initShareSDK(getApplication());
        /**
         * SVGA动画
         */
        InitDataManager.initSvga(getApplication());
    }

    private boolean checkPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    private void showPermissionDialog() {
        final PermissionDialog dialog = new PermissionDialog(this);
        // Either choice clears the SplashHttpApi permission-dialog flag. Cancel also clears the
        // PermissionUtils flag and calls init() directly. Confirm requests the permission, and
        // init() then runs from onRequestPermissionsResult.
        dialog.setSureOrCancelListener(new PermissionDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                PermissionUtils.setShowPerimission1(false);
                SplashHttpApi.setNeedPermissionDialog(false);
                init();
            }

            @Override
            public void sure() {
                dialog.dismiss();
                SplashHttpApi.setNeedPermissionDialog(false);
                applyPermissions();
            }
        });
        dialog.show();
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    public void applyPermissions() {
        // When the permission is already held, this returns without requesting anything.
        if (checkPermissions()) {
            return;
        }
        EasyPermissions.requestPermissions(this, "这个应用程序需要申请以下权限", PERMISSION_REQUEST_CODE, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // init() runs for this request code whether or not the permission was granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            init();
        }
    }

    /**
     * Returns true when the channel hides the start image, otherwise the SP_APP_GUIDE flag, which
     * defaults to false.
     */
    private boolean hasGuideCheck() {
        boolean isNeedStart = isHideStartImage();
        if (!isNeedStart) {
            return true;
        }
        return AndroidSpUtils.getBoolean("SP_APP_GUIDE", false);
    }

    private void gotoActivity() {
        // Without channel config this only toasts. A later config success after the countdown, or
        // a skip tap, calls it again.
        if (!presenter.hasChannelConfig()) {
            ToastUtils.showToast(getResources().getString(R.string.application_is_init_ing));
            return;
        }
        hideDialogLoading();
        presenter.updateChannelConfig();
        hasGuideCheck();
        Intent i = new Intent(getBaseContext(), MainNewActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent() != null) {
            // A push bundle from the launching intent is forwarded under the same key.
            Bundle bundle = getIntent().getBundleExtra(BaseCommonConstant.Android_Push_Extra_Bundle);
            if (bundle != null) {
                i.putExtra(BaseCommonConstant.Android_Push_Extra_Bundle, bundle);
            }
        }
        if (!TextUtils.isEmpty(h5Url)) {
            if (isStartH5) {
                i.putExtra("KEY_START_H5", isStartH5);
                i.putExtra("KEY_H5_URL", h5Url);
            }
        }
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, and releases the video player if one was created.
        if (presenter != null) {
            presenter.stopTimer();
            presenter = null;
        }
        if (dkVideoView != null) {
            dkVideoView.release();
        }
    }

    private void initARouter() {
        // A true SP_APP_APPLICATION flag is reset and ARouter setup is skipped this time.
        // Otherwise ARouter.getInstance() is probed, and if it throws, ARouter.init runs before
        // SP_APP_AROUTER_INIT is recorded.
        boolean isApplication = SpUtil.getBoolean("SP_APP_APPLICATION");
        if (isApplication) {
            SpUtil.put("SP_APP_APPLICATION", false);
        } else {
            try {
                ARouter.getInstance();
                SpUtil.put("SP_APP_AROUTER_INIT", true);
            } catch (Exception e) {
                ARouter.init(BaseApplication.getApplication());
                SpUtil.put("SP_APP_AROUTER_INIT", true);
                e.printStackTrace();
            }
        }
    }

    private void startPlayer(String url) {
        try {
            // The player uses the application context and the IJK backend, plays muted, and fills
            // layoutVideo after its previous children are removed. Any failure is logged and
            // leaves the default background.
            dkVideoView = new DKVideoView(getApplication());
            dkVideoView.setPlayerFactory(IjkPlayerFactory.create());
            dkVideoView.setUrl(url);
            dkVideoView.start();
            dkVideoView.setMute(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutVideo.removeAllViews();
            layoutVideo.addView(dkVideoView, params);
            layoutVideo.setBackgroundColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only jump type 2 with a non-empty URL has an effect. It stores the URL and makes a tap set
     * isStartH5, so the page opens after navigation rather than at the moment of the tap.
     */
    private void setJumpClick(View view, LaunchImg launchImg) {
        if (view == null || launchImg == null) {
            return;
        }
        int type = launchImg.getJumpType();
        if (type == 2) {//跳转类型：2、H5
            if (!TextUtils.isEmpty(launchImg.getJumpUrl())) {
                h5Url = launchImg.getJumpUrl();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isStartH5 = true;
                    }
                });
            }
        }
    }
}
