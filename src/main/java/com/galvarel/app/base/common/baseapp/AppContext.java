package com.galvarel.app.base.common.baseapp;

import android.content.Context;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;

/**
 * Process-wide access to the application: its context, whether any activity is in the
 * foreground, and a match waiting to be followed once the score list is shown again.
 */
public class AppContext {

    private static BaseApplication baseApplication;
    private static volatile boolean frontRunning;
    private static MatchScheduleListItemBean matchFollowedTask;

    static void init(BaseApplication application) {
        baseApplication = application;
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }

    public static boolean isFrontRunning() {
        return frontRunning;
    }

    static void setFrontRunning(boolean front) {
        frontRunning = front;
    }

    public static MatchScheduleListItemBean getMatchFollowedTask() {
        return matchFollowedTask;
    }

    public static void putMatchFollowedTask(MatchScheduleListItemBean task) {
        matchFollowedTask = task;
    }
}
