/*
 * Converts between dp, sp and pixels using the density and scaledDensity of the application
 * context, read afresh on each call. The two screen-size methods use the context that is passed in
 * instead.
 */
package com.galvarel.app.base.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.galvarel.app.base.common.baseapp.AppContext;

/**
 * dp/sp/px conversions with the app's display metrics, rounded to the nearest pixel.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return AppContext.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // sp uses scaledDensity, which also reflects the user's font-size setting, so the same sp
        // value can give different pixel counts than dp.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
