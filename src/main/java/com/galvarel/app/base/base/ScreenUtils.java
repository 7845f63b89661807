/*
 * Reads the display width and height in pixels from a Context's resources.
 */
package com.galvarel.app.base.base;

import android.content.Context;

import com.galvarel.app.base.baselib.utils.AppUtils;

/** Screen size in pixels. */
public class ScreenUtils {

    /**
     * Uses the context from AppUtils.getContext(); the height has no such no-argument form.
     */
    public static int getScreenWidth() {
        return getScreenWidth(AppUtils.getContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
