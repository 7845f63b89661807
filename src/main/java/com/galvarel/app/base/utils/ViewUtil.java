/*
 * Debounces clicks using one static last-click time shared by both isFastDoubleClick overloads,
 * and detaches a view from a FrameLayout parent.
 */
package com.galvarel.app.base.utils;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 处理一些view相关的操作
 */
public class ViewUtil {
    private static long lastClickTime = 0;
    private static long lastButtonId = -1;

    /**
     * 是否是快速点击，时间限制短
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click does not move lastClickTime, so the 1000 ms window runs from the last
        // accepted click: clicks at 5000, 5600 and 6100 ms give false, true, false.
        if (lastClickTime > 0 && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否是快速点击，时间限制短
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A different button id always passes and takes over the shared time and id, which also
        // affects the no-argument overload.
        if (lastButtonId == buttonId && lastClickTime > 0
                && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

    public static void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        // Views with any other kind of parent stay attached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }
}
