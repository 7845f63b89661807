/*
 * Receives JPush broadcasts and dispatches them by action. Registration, custom messages, received
 * notifications and connection changes are logged, while an opened notification decides how to
 * bring the app up. In dev, test and beta builds every bundle is first dumped to the log and the
 * push file via printBundle. notifyOpenedAction uses checks on running processes and tasks to
 * choose, through JPushJumpUtils, between relaunching via the launch intent, routing straight to
 * the business screen, or opening the main activity. Any exception in onReceive is caught and
 * printed.
 */
package com.galvarel.app.base.common.im.jp.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.common.utils.AppendFile;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    public JPushReceiver() {
        super();
    }

    /**
     * Renders every bundle key as a "key:..., value:..." line. The notification ID is read as an
     * int and the connection flag as a boolean. The extra JSON is expanded into one line per
     * top-level field, e.g. {"id":7,"type":1} gives lines ending "value: [id - 7]" and "value:
     * [type - 1]". An empty or unparsable extra is logged separately and adds no line.
     */
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> keyIterator = bundle.keySet().iterator();
        while(keyIterator.hasNext()) {
            String key = keyIterator.next();
            if(key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }
            else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if(key.equals("cn.jpush.android.EXTRA")) {
                if(TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logan.d("JPushReceiver", "This message has no Extra data");
                }
                else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while(it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    }
                    catch(JSONException e) {
                        Logan.d("JPushReceiver", "Get message extra JSON error!");
                    }
                }
            }
            else {
                // Other keys go through the untyped get, so their values print through string
                // concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }

        return sb.toString();
    }

    /**
     * Called for custom messages; the body is empty, so those messages have no effect beyond the
     * log line.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Every branch below reads the bundle, so a broadcast without extras stops here.
            if(bundle == null) {
                Logan.d("JPushReceiver", "极光推送： ---- JPushReceiver - Bundle is null");
                AppendFile.writeToPushFile("", "极光推送：---  JPushReceiver - Bundle is null");
                return;
            }

            // The full dump is built only in dev, test or beta builds, because printBundle walks
            // and parses every extra.
            if((DebugUtils.isDevModel()) || (DebugUtils.isTestModel()) || (DebugUtils.isBetaModel())) {
                String pushData = this.printBundle(bundle);
                StringBuilder sb = new StringBuilder();
                sb.append("极光推送： ---- JPushReceiver - ");
                sb.append(intent.getAction());
                sb.append(", extras: ");
                sb.append(pushData);
                Logan.d("JPushReceiver", sb.toString());
                AppendFile.writeToPushFile("", "极光推送：--- JPushReceiver - " + pushData);
            }

            if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logan.d("JPushReceiver", "极光推送：------- Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            }
            else {
                if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                    Logan.d("JPushReceiver", "极光推送：------- 收到自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                    this.processCustomMessage(context, bundle);
                    return;
                }

                if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    Logan.d("JPushReceiver", "极光推送：------- 收到通知ID：" + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                    return;
                }

                if("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                    Logan.d("JPushReceiver", "极光推送：------- 用户点击打开了通知---------" + intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
                    // The app's own package name serves both as the process to look for and as the
                    // package to launch.
                    this.notifyOpenedAction(context, bundle, AppUtils.getPackageName());
                    return;
                }

                if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                    // A missing connection flag reads as false.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    StringBuilder connectionLog = new StringBuilder();
                    connectionLog.append("极光推送： ---- 网络变化");
                    connectionLog.append(intent.getAction());
                    connectionLog.append(" connected state change to ");
                    connectionLog.append(connected);
                    Logan.d("JPushReceiver", connectionLog.toString());
                    return;
                }

                StringBuilder unhandledLog = new StringBuilder();
                unhandledLog.append("极光推送： ---- Unhandled intent ");
                unhandledLog.append(intent.getAction());
                Logan.d("JPushReceiver", unhandledLog.toString());
                return;
            }

            return;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the entry path for an opened notification. If no process for the package exists, or
     * it exists with importance 400, the app is relaunched through its launch intent with the
     * bundle attached. If this package's activity is on top of the task stack, the extras are
     * routed directly by forwardBiz. Otherwise the main activity opens with the bundle. For
     * example, a running process whose importance is not 400 and whose top task belongs to another
     * app lands in forwardMain.
     */
    private void notifyOpenedAction(Context context, Bundle bundle, String sourceId) {
        if(this.isAppAlive(context, sourceId)) {
            if(this.isProcessEmpty(context, sourceId)) {
                JPushJumpUtils.forwardSplash(context, sourceId, bundle);
                return;
            }

            if(this.isAppRunForeground(context, sourceId)) {
                JPushJumpUtils.forwardBiz(context, bundle);
                return;
            }

            JPushJumpUtils.forwardMain(context, bundle);
        }
        else {
            JPushJumpUtils.forwardSplash(context, sourceId, bundle);
        }
    }

    /**
     * Matches by exact process name, so only a process named after the package counts; processes
     * with a suffixed name do not.
     */
    private boolean isAppAlive(Context context, String packageName) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses().iterator();
        while(iterator.hasNext()) {
            if(packageName.equals(iterator.next().processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as isAppAlive but also requires importance 400; a null context returns false.
     */
    private boolean isProcessEmpty(Context context, String packageName) {
        if(context != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses().iterator();
            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if((packageName.equals(runningAppProcessInfo.processName)) && runningAppProcessInfo.importance == 400) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isAppRunForeground(Context context, String packageName) {
        // Only the single most recent task is requested, and its top activity's package decides
        // the result.
        List<ActivityManager.RunningTaskInfo> tasksInfo = ((ActivityManager)context.getSystemService("activity")).getRunningTasks(1);
        if(tasksInfo.size() > 0) {
            ComponentName topComponent = tasksInfo.get(0).topActivity;
            if(packageName.equals(topComponent.getPackageName())) {
                return true;
            }

            return false;
        }

        return false;
    }
}
