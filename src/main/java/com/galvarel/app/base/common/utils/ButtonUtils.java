/*
 * Suppresses repeated clicks by keeping the last button id and click time in static fields shared
 * by all callers, and rejecting a click on the same id within 1000 ms.
 */
package com.galvarel.app.base.common.utils;

import com.zalmebex.sncomponent.loglib.Logan;

public class ButtonUtils {

    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static long lastButtonId = -1;

    /**
     * 判断同一按钮两次点击的间隔，如果小于DIFF，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断同一按钮两次点击的间隔，如果小于diff，则认为是多次无效点击
     */
    private static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime > 0 lets the very first click pass, and a click on a different id always
        // passes.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            Logan.v("isFastDoubleClick", "isFastDoubleClick");
            return true;
        }
        // Only accepted clicks reset the window: clicks at 0, 600 and 1100 ms give false, true,
        // false.
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
