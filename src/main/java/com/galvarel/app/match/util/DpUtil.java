package com.galvarel.app.match.util;

import android.content.Context;

import com.galvarel.app.base.common.utils.DisplayUtil;

/**
 * dp to px for the e-sports screens, rounded half up.
 */
public class DpUtil {

    public static int dp2px(float dp) {
        return DisplayUtil.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
