package com.galvarel.app.base.baselib.utils;

import com.galvarel.app.base.common.baseapp.AppContext;

/**
 * The environment the app runs against, as the application reports it: 1 development, 2 test
 * (joint debugging), 3 beta (experience), 4 release.
 */
public class DebugUtils {

    public static final int ENV_DEV = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_BETA = 3;
    public static final int ENV_RELEASE = 4;

    /** Set at start when the device looks like an emulator or a hooked device. */
    public static boolean isSuspectDevice = false;

    private static int envModel() {
        return AppContext.getBaseApplication().getCurrentEnvModel();
    }

    public static boolean isDevModel() {
        return envModel() == ENV_DEV;
    }

    public static boolean isTestModel() {
        return envModel() == ENV_TEST;
    }

    public static boolean isBetaModel() {
        return envModel() == ENV_BETA;
    }

    public static boolean isReleaseModel() {
        return envModel() == ENV_RELEASE;
    }

    public static boolean isEnvLog() {
        return AppContext.getBaseApplication().isEnvLog();
    }
}
