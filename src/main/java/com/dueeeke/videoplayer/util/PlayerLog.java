/*
 * Thin wrapper over Android Log that writes under one tag and drops every message while the debug
 * flag is off.
 */
package com.dueeeke.videoplayer.util;

import android.util.Log;

import com.dueeeke.videoplayer.player.DKVideoViewManager;

public class PlayerLog {

    private static final String TAG = "DKPlayer";
    /**
     * Read once when the class loads; later changes to the config have no effect unless setDebug
     * is called.
     */
    private static boolean isDebug = DKVideoViewManager.getConfig().mIsEnableLog;

    private PlayerLog() { }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (isDebug)
            Log.w(TAG, msg);
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }
}
