package com.galvarel.app.xmsport.matrix;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Tencent Matrix APM start-up (debug builds only). The Matrix SDK is not bundled,
 * so no trace/resource/IO plugin is started; init only notes that once.
 */
public class MatrixManager {

    private static boolean started;

    public static void init(Application application) {
        if (started) {
            return;
        }
        started = true;
        Log.i("MatrixManager", "Matrix APM not bundled; no monitoring for " + application.getPackageName());
    }
}
