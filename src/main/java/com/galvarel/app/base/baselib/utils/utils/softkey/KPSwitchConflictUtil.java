/*
 * Decides whether keyboard and panel layout is handled by a placeholder view. This holds in full
 * screen, or with a translucent status bar that does not fit system windows.
 */
package com.galvarel.app.base.baselib.utils.utils.softkey;

public class KPSwitchConflictUtil {
    private static boolean mIsInMultiWindowMode = false;

    public static boolean isHandleByPlaceholder(boolean isFullScreen, boolean isTranslucentStatus, boolean isFitsSystem) {
        return (isFullScreen || (isTranslucentStatus && !isFitsSystem));
    }

}
