/*
 * Returns the display width in pixels from the context's resources.
 */
package com.galvarel.app.base.utils;

import android.content.Context;

public class WinUtil {

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
