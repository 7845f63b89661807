package com.galvarel.app.base.common.thirdparty.bugly;

import android.content.Context;

/**
 * Start of hot-patching before Bugly starts. The Tinker patch SDK is not part of this build, so
 * no patch is ever loaded; the app runs as installed.
 */
public class TinkerManager {
    private static boolean installed;

    public static void initTinker(Context context) {
        if (installed) {
            return;
        }
        installed = true;
    }
}
