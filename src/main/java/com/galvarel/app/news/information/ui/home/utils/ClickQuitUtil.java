package com.galvarel.app.news.information.ui.home.utils;

/**
 * Drops taps that come within 1 s of the last accepted one.
 */
public class ClickQuitUtil {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
