/*
 * Forwards debug and warning messages to android.util.Log under the given tag.
 */
package cn.zensaro.common.log;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
