/*
 * Runs a runnable on the main thread: at once when the caller is already there, otherwise later
 * through a handler bound to the main looper.
 */
package com.galvarel.app.base.baselib.utils;

import android.os.Handler;
import android.os.Looper;

public class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback<T> {
        void onCall(T data);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
