/*
 * Converts dp to pixels by delegating to the shared ViewUtils instance.
 */
package com.galvarel.app.news.information.utils;

import com.galvarel.app.base.baselib.utils.ViewUtils;

public class SizeUtils {
    public static float dp2px(float dp) {
        return ViewUtils.INSTANCE.dp2px(dp);
    }
}
