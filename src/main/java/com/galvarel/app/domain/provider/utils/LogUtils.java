package com.galvarel.app.domain.provider.utils;

import android.util.Log;

/**
 * Log output of the domain provider, under one tag.
 */
public class LogUtils {

    private static final String TAG = "TYDomainProvider";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * The message is a String.format pattern filled with args.
     */
    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
