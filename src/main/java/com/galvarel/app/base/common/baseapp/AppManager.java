/*
 * Keeps one shared registry of live activities in creation order, plus a weak handle on the main
 * activity. Activities are pushed when created and removed when destroyed; currentActivity reads
 * the top, and finishAllActivity and AppExit tear the whole stack down.
 */
package com.galvarel.app.base.common.baseapp;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The stack of live activities, kept by BaseApplication's lifecycle callbacks, and the main
 * activity registered by itself.
 */
public class AppManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();
    /**
     * Held weakly so this registry does not keep the main activity alive; removeActivity also
     * clears it when that activity goes away.
     */
    private WeakReference<Activity> mainActivity;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // Removal matches by equals, which for activities is identity. Removing one that is
        // absent, such as after finishAllActivity has cleared the stack, changes nothing.
        activityStack.remove(activity);
        if (mainActivity != null && mainActivity.get() == activity) {
            mainActivity = null;
        }
    }

    /**
     * The most recently created activity still alive, or null when none is.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void setMainActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public Activity getMainActivity() {
        return mainActivity == null ? null : mainActivity.get();
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop rather than inside it, because removing during a for-each over
        // the stack would throw.
        activityStack.clear();
    }

    /**
     * Finishes every activity. When isBackground is false the process is ended as well.
     */
    public void AppExit(Context context, boolean isBackground) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Being in finally, this step runs whether or not finishing the activities threw.
            if (!isBackground) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }
}
