/*
 * Base for services that are started at most once per process and come back after being destroyed.
 * onCreate is final: it logs and then calls initService, where subclasses do their setup. The
 * static startService checks off the main thread whether the class is already running in this
 * process, and starts it on the UI thread only if it is not. onDestroy asks the system to start
 * the same class again.
 */
package com.galvarel.app.base.common.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.List;

public abstract class BaseService extends Service {
    private final int NOTIFY_ID = android.os.Process.myPid();
    public abstract void initService();

    public static void startService(final Context context, final Class<?> cls) {
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<String, Boolean>("") {
            @Override
            public Boolean doInThread(String s) {
                return isServiceRunning(context, cls.getName());
            }

            @Override
            public void doInUIThread(Boolean aBoolean) {
                // Already running: starting it again would only deliver another onStartCommand, so
                // nothing is done.
                if (aBoolean) {
                    return;
                }
                try {
                    Intent intent = new Intent(context, cls);
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param context
     * @param serverName 是包名加上service的类名
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(Context context, String serverName) {
        if (TextUtils.isEmpty(serverName)) {
            return false;
        }
        // Only the first 60 running services are examined, and only those in this app's own
        // process can match, so a same-named service in another process gives false.
        List<ActivityManager.RunningServiceInfo> runningService = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningServices(60);
        for (int i = 0; i < runningService.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = runningService.get(i);
            if (serviceInfo != null && serviceInfo.pid == android.os.Process.myPid()) {
                if (runningService.get(i).service.getClassName().equals(serverName)) {//判断两个字符串是否相等，(serverName是在调用的时候把内容设置为对应的服务的路径)
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logan.d("BaseService", "onCreate");
        initService();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Intent intent = new Intent(getApplicationContext(),this.getClass());
            // This resolves to the instance Context.startService(Intent), not the static helper,
            // so no running check is made before restarting.
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
