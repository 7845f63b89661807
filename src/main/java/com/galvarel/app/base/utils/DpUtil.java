package com.galvarel.app.base.utils;

import android.content.Context;

import com.galvarel.app.base.baselib.utils.AppUtils;

/** dp to pixel conversion, rounded to the nearest pixel. */
public class DpUtil {

    public static int dp2px(float dp) {
        return dp2px(AppUtils.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
