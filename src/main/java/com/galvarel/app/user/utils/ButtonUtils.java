/*
 * Suppresses repeated clicks on the same button within one second, using static state shared by
 * every caller in the process.
 */
package com.galvarel.app.user.utils;

public class ButtonUtils {
    private static long lastClickTime = 0;
    private static long DIFF = 1000;
    private static long lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断同一按钮两次点击的间隔，如果小于diff，则认为是多次无效点击
     */
    private static boolean isFastDoubleClick(int buttonId, long diff) {
        // A click is rejected only when it has the same id as the last accepted click and comes
        // less than diff ms later. Rejected clicks don't move lastClickTime: with id 5 accepted at
        // 0 ms, a click at 600 ms is rejected and one at 1100 ms is accepted. A different id is
        // always accepted and becomes the new reference.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ((lastButtonId == buttonId) && (lastClickTime > 0 && timeD < diff)) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

}
