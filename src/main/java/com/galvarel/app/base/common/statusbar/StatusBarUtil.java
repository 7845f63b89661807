/*
 * Passes the status bar height lookup to StatusBarUtils, which returns pixels, or 0 when the
 * system has no such dimension.
 */
package com.galvarel.app.base.common.statusbar;

import android.content.Context;

public class StatusBarUtil {

    public static int getStatusHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
