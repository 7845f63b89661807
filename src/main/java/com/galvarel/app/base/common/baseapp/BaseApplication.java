package com.galvarel.app.base.common.baseapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.manager.FrontBackManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * The application base: records itself in AppContext, tells whether this is the main process,
 * sets up the network before anything else, and follows activities to know when the app goes to
 * the foreground or the background.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication application;

    /** True when this process is the app's main process (named like the package). */
    protected boolean isMainProcess;

    private int startedActivityCount = 0;

    public static BaseApplication getApplication() {
        return application;
    }

    /** The environment model: 1 development, 2 joint debugging, 3 beta, 4 release. */
    public abstract int getCurrentEnvModel();

    /** Whether the environment may be switched at run time. */
    public abstract boolean isEnvSwitch();

    /** Whether debug logging is on. */
    public abstract boolean isEnvLog();

    /** Work done only in the main process, once, at start. */
    public abstract void initMainProcess();

    /** Configures the HTTP client: domains, signing, interceptors. */
    protected abstract void initNetWork();

    public abstract LoaderClassFactory getLoaderClassFactory();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AppContext.init(this);
        // A process whose name cannot be read is taken as the main one (the app runs in one process
        // unless the manifest names others).
        String processName = getCurrentProcessName();
        isMainProcess = processName == null || getPackageName().equals(processName);

        initNetWork();
        if (isMainProcess) {
            initMainProcess();
        }
        registerActivityLifecycleCallbacks(new FrontBackCallbacks());
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    /** The server's clock estimated now, or the device clock until the server time is known. */
    public long getServerTime() {
        return ResourceConfigApi.getCurrentServerTime();
    }

    /** Called when the first activity starts after none was started. */
    protected void onFront() {
    }

    /** Called when the last started activity stops. */
    protected void onBack() {
    }

    private String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return getPackageName();
    }

    private class FrontBackCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getInstance().addActivity(activity);
            ActivityHelper.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1) {
                AppContext.setFrontRunning(true);
                onFront();
                FrontBackManager.getInstance().changeToFront();
                LiveEventBus.get("key_app_front_or_back", AppFrontBack.class).post(new AppFrontBack(true));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                AppContext.setFrontRunning(false);
                onBack();
                LiveEventBus.get("key_app_front_or_back", AppFrontBack.class).post(new AppFrontBack(false));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppManager.getInstance().removeActivity(activity);
            ActivityHelper.remove(activity);
        }
    }
}
