// Stand-in for Matisse's UIUtils: dp to pixels.
package com.zhihu.matisse.internal.utils;

import android.content.Context;

public class UIUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
