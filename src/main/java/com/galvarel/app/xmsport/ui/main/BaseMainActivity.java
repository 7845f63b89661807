/*
 * Abstract base for the main screen. It handles the logout event, the phone-state permission
 * prompt, press-back-twice-to-exit and the reporting of the install channel. bindEvent registers a
 * logout observer that clears the user and, once per flag, sends the user to login. checkDialog
 * and showPermissionDialog request READ_PHONE_STATE under request code 1204, and
 * onRequestPermissionsResult forwards that code to EasyPermissions so checkDialog runs again after
 * a grant. startTimer keeps HandlerTimerService running; it is called from onResume, onNewIntent
 * and when the network reconnects. The back key requires two presses within 2000 ms to stop the
 * timer service and end the process.
 */
package com.galvarel.app.xmsport.ui.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.OpenInstallUtils;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.dialog.CommonTipDialog;
import com.galvarel.app.base.common.im.jp.push.JPushJumpUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionWindow;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.utils.PermissionUtils;
import com.galvarel.app.xmsport.httpapi.MainHttpApi;
import com.galvarel.app.xmsport.httpapi.SplashHttpApi;
import com.galvarel.app.xmsport.service.HandlerTimerService;
import com.galvarel.app.xmsport.ui.PermissionDialog2;
import com.galvarel.app.xmsport.utils.HuaweiAppmarketUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMainActivity extends BaseActivity {

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";//华为参数
    private static final int INDEX_REFERRER = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    private static final int INDEX_TRACKID = 4;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    /**
     * Counts checkDialog calls that pass its early returns; on every fifth such call the overlay
     * setting is checked.
     */
    protected int count = 0;
    protected Handler mainHandler = new LifecycleHandler(this);

    /**
     * Written only in onResume, at most once per second.
     */
    private long lastTime;

    @Override
    protected void initVM() {
        super.initVM();
    }

    @Override
    protected void initView() {

    }

    /**
     * Subclasses must call super, or the logout observer is never registered.
     */
    @CallSuper
    @Override
    protected void bindEvent() {
        //退出账号事件
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, s -> {
            // User info is cleared and logout runs on every event; the sendLogoutEvent flag limits
            // the toast, the login navigation and the SUB repost to the first event until the flag
            // is cleared.
            LoginManager.setUserInfo(null);
            LoginManager.logout();
            if (!LoginManager.isSendLogoutEvent()) {
                LoginManager.setSendLogoutEvent(true);
                showToastMsgShort(s);
                NavigationUtils.toLogin(BaseMainActivity.this);
                LiveEventBus.get("KEY_LOGOUT_CODE_9530__SUB", String.class).post("");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

    }

    /**
     * True only when all four permissions are held.
     */
    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean hasDevicePermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }


    /**
     * EasyPermissions calls this again once every permission requested under 1204 is granted;
     * hasDevicePermissions then returns true and it exits at once.
     */
    @AfterPermissionGranted(1204)
    protected void checkDialog() {
        if (hasDevicePermissions()){
            return;
        }
        // Once the user refuses in the tip dialog, this flag is false and the method stops before
        // building the dialog.
        if (!PermissionUtils.showPerimission2()) return;
        CommonTipDialog tipDialog = new CommonTipDialog(BaseMainActivity.this, "当前应用需要收集你的设备信息，保障网络安全、运营安全")
                .setTitle("")
                .setNegativeButton("拒绝")
                .setPositiveButton("同意");

        // Agree requests READ_PHONE_STATE under code 1204; refuse turns the showPerimission2 flag
        // off.
        tipDialog.setListener((dialog, isConfirmBtn) -> {
            if (isConfirmBtn) {
                String[] perms = {Manifest.permission.READ_PHONE_STATE};
                EasyPermissions.requestPermissions(BaseMainActivity.this, "这个应用程序需要申请以下权限", 1204, perms);
            } else {
                PermissionUtils.setShowPerimission2(false);
            }
        });
        if (!SplashHttpApi.getPermissionSwitchCache()) {
            return;
        }

        // Example: count starts at 0, the first four passing calls raise it to 4, and the fifth
        // sees 4 > 3, may open the overlay settings and resets the count to 0.
        if (count > 3) {
            String androidSDK;
            // Overlay permission is only a concept from API 23 on, so older devices skip it; when
            // the permission is missing, the settings screen opens with request code 2005.
            if (Build.VERSION.SDK_INT >= 23 && !SuspensionWindow.checkFloatPermission(this)) {
                androidSDK = android.os.Build.VERSION.SDK;
                if (Integer.parseInt(androidSDK) >= 23) {
                    if (!Settings.canDrawOverlays(this)) {

                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);

                        startActivityForResult(intent, 2005);

                    }
                }
            }

            count = 0;
            return;
        }
        count++;

    }

    /**
     * Dismisses before requesting the permission or recording the refusal; a refusal turns off
     * showPerimission1, which is a different flag from the one checkDialog reads.
     */
    private void showPermissionDialog() {
        PermissionDialog2 dialog = new PermissionDialog2(this);
        dialog.setSureOrCancelListener(new PermissionDialog2.SureOrCancelListener() {
            @Override
            public void sure() {
                dialog.dismiss();
                String[] perms = {Manifest.permission.READ_PHONE_STATE};
                EasyPermissions.requestPermissions(BaseMainActivity.this, "这个应用程序需要申请以下权限", 1204, perms);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                PermissionUtils.setShowPerimission1(false);

            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1204 goes to EasyPermissions, which triggers the @AfterPermissionGranted
        // rerun; other codes go only to super.
        if (requestCode == 1204) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    private void upAppStart() {
        // The open-app report is sent only while READ_PHONE_STATE is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            MainHttpApi mainHttpApi = new MainHttpApi();
            mainHttpApi.postOpenApp();
        }
    }

    protected void upAgentCode() {
        try {
            // The Huawei track id is a JSON string; only its channel value is uploaded as the
            // agent code.
            String trackId = HuaweiAppmarketUtil.getTrackId(AppUtils.getPackageName(), (Application) AppContext.getAppContext());
            if (!TextUtils.isEmpty(trackId)) {
                Map<String, String> res = JsonUtil.jsonToMap(trackId);
                String agCode = res.get("channel");
                String callback = res.get("callback");
                String taskId = res.get("taskid");
                MainHttpApi mainHttpApi = new MainHttpApi();
                mainHttpApi.upAgentCode(agCode);
            } else {
                // Without a track id, the channel is fetched from OpenInstall asynchronously and
                // uploaded in the callback.
                OpenInstallUtils.getI().getChannelId(new OpenInstallUtils.ChannelListener() {
                    @Override
                    public void onResult(String channelId) {
                        try {
                            MainHttpApi mainHttpApi = new MainHttpApi();
                            mainHttpApi.upAgentCode(channelId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t and t+1500 ms exit, while a second press at t+2500 ms shows
            // the toast again and restarts the window. The event is consumed in both cases.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastMsgShort(getString(R.string.exit_application));
                exitTime = System.currentTimeMillis();
            } else {
                // The timer service is stopped before finish and System.exit so that it does not
                // outlive the activity.
                HandlerTimerService.getInstance(this).onFinish();
                finish();
                try {
                    System.exit(0);
                } catch (Exception e) {
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onNetworkChanger(boolean isConnect) {
        // Only a reconnect restarts the timer; a disconnect leaves it alone.
        if (isConnect) {
            try {
                startTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the running activity is reused, this is where the timer is ensured and any push
        // payload is routed.
        super.onNewIntent(intent);
        startTimer();
        handlePushBundle(intent);
    }

    protected void handlePushBundle(Intent intent) {
        if (intent != null) {
            // Only intents carrying the push extra bundle are forwarded to JPushJumpUtils.
            Bundle bundle = intent.getBundleExtra(BaseCommonConstant.Android_Push_Extra_Bundle);
            if (bundle != null) {
                JPushJumpUtils.forwardBiz(getContext(), bundle);
            }
        }
    }

    protected void startTimer() {
        try {
            // Checking isLive lets onResume, onNewIntent and reconnects all call this without
            // starting the service twice.
            if (!HandlerTimerService.getInstance(this).isLive()) {
                HandlerTimerService.getInstance(this).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoftInputUtils.clearFilterView();
        long now = System.currentTimeMillis();
        if (now - lastTime > 1000) {
            lastTime = now;
           
        }
        startTimer();
    }
}
