/*
 * Lazily created singleton that decides, per channel and app version, whether to prompt for the
 * full app and show its icon. Unless the channel is "F0" or the menu was already unlocked, init
 * asks MenuConfigApi.getVersionTip for a switch. A "1" reply sets isSwitchOpen, may schedule
 * FullApkDialogActivity and may post a SwitchOpenEvent. State lives in SpUtil keys, and init must
 * run before restartApp because the Handler and class are set only there.
 */
package com.galvarel.app.base.config.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.activity.FullApkDialogActivity;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.ref.WeakReference;

public class ChannelApkManager {

    private static ChannelApkManager instance;

    private ChannelApkManager() {}

    public static ChannelApkManager getInstance() {
        if (instance == null) {
            synchronized (ChannelApkManager.class) {
                if (instance == null) {
                    instance = new ChannelApkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copied from the persisted menu-visible flag in init, so it is true once restartApp has run
     * on an earlier launch.
     */
    private boolean isFullApk;
    private boolean isSwitchOpen;
    private Class<? extends Activity> cls;
    private WeakReference<Activity> actReference;
    private Handler handler;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this on a thread that
     * has one.
     */
    public void init(Activity activity, Class<?extends Activity> cls) {
        this.isFullApk = isShowMenu();
        this.cls = cls;
        this.actReference = new WeakReference<>(activity);
        this.handler = new Handler();
        if ("F0".equals(AppUtils.getQtxChannel()) || this.isFullApk) {
            return;
        }
        new MenuConfigApi().getVersionTip(new OnUICallback<String>() {
            @Override
            public void onUISuccess(String result) {
                // "1" 表示开关已打开
                if ("1".equals(result)) {
                    if (canShow()) {
                        // The first qualifying launch for this channel and version only sets
                        // isSecond, so the dialog appears from the next qualifying launch on.
                        if (isSecond()) {
                            showDialog();
                        }
                        setSecond();
                    }
                    isSwitchOpen = true;
                    // Reads the flag stored by the previous reply before overwriting it, so an
                    // event needs two consecutive "1" replies: the first finds false and stores
                    // true, the second finds true and posts.
                    if (isSwitchOpenShow()) {
                        SwitchOpenEvent switchOpenEvent = new SwitchOpenEvent();
                        LiveEventBus.get("KEY_SwitchOpenEvent").post(switchOpenEvent);
                    }
                    setSwitchOpenFirst(true);
                } else {
                    setSwitchOpenFirst(false);
                }
            }

            @Override
            public void onUIFailed(int code, String message) {
            }
        });
    }

    public boolean isFullApk() {
        return isFullApk;
    }

    private void showDialog() {
        if (handler != null) {
            // The weak reference keeps a finished activity from being retained, and nothing starts
            // if it was collected.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (actReference == null || actReference.get() == null) {
                        return;
                    }
                    FullApkDialogActivity.startActivity(actReference.get());
                }
            }, 1000);
        }
    }

    private boolean canShow() {
        if (isFullApk) {
            return false;
        }
        if (!MenuConfigHelper.getInstance().hasConfigFile()) {
            return false;
        }
        String today = todayStr();
        String lastDay = lastDayStr();
        // Compares yyyyMMdd strings as integers, so a later calendar day is larger; the stored day
        // is written only by recordTime.
        return StringParser.toInt(today) > StringParser.toInt(lastDay);
    }

    public void restartApp() {
        if (handler == null) {
            return;
        }
        // Persisted before exiting so the relaunched process reads isFullApk as true.
        ChannelApkManager.getInstance().setMenuShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts from the application context, hence FLAG_ACTIVITY_NEW_TASK in restart.
                AppUtils.exitApp();
                ChannelApkManager.getInstance().restart(cls);
            }
        }, 500);
    }

    private void restart(Class<? extends Activity> cls) {
        if (cls == null) {
            return;
        }
        try {
            Intent mStartActivity = new Intent(AppUtils.getApplication(), cls);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getApplication().startActivity(mStartActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean showFullApkIcon() {
        // isSwitchOpen is not persisted, so the icon needs a "1" reply in this process.
        return !"F0".equals(AppUtils.getQtxChannel()) && !isFullApk && isSwitchOpen;
    }

    public void recordTime() {
        SpUtil.put(getSpKey("day"), todayStr());
    }

    private String lastDayStr() {
        return SpUtil.getString(getSpKey("day"), "");
    }

    private String todayStr() {
        return TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyyMMdd");
    }

    private void setMenuShow() {
        SpUtil.put("menu_config_dialog" + "_menu_is_visible", true);
    }

    private boolean isShowMenu() {
        return SpUtil.getBoolean("menu_config_dialog" + "_menu_is_visible", false);
    }

    private boolean isSecond() {
        return SpUtil.getBoolean(getSpKey("isSecond"), false);
    }

    private void setSecond() {
        SpUtil.put(getSpKey("isSecond"), true);
    }

    /**
     * Channel and version name in the key give a new version a fresh day record and isSecond flag.
     */
    private String getSpKey(String key) {
        return "menu_config_dialog" + "_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName() + "_" + key;
    }

    private void setSwitchOpenFirst(boolean first) {
        SpUtil.put("switch_open_show" + AppUtils.getQtxChannel(), first);
    }

    public boolean isSwitchOpenShow() {
        return SpUtil.getBoolean("switch_open_show" + AppUtils.getQtxChannel(), false);
    }
}
