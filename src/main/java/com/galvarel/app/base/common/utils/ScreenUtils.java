/*
 * Reads the screen size in pixels and converts dp to whole pixels from a context's display
 * metrics.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;

import com.galvarel.app.base.common.baseapp.AppContext;

public class ScreenUtils {

    public static int getScreenWidth() {
        // Falls back to the application context when the caller gives none.
        return getScreenWidth(AppContext.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2PxInt(Context context, float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
