package com.galvarel.app.base.common.widget.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    /** Width of the app window in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
