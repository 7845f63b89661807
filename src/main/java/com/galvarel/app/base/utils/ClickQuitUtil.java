package com.galvarel.app.base.utils;

/** Filters repeated clicks: a click within 500 ms of the last accepted one is "fast". */
public class ClickQuitUtil {

    private static final long MIN_DELAY = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
