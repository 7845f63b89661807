// Stand-in for RxHttp (rxhttp.wrapper.utils): request and message logging, on only in debug mode.
package rxhttp.wrapper.utils;

import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;

public final class LogUtil {

    private static final String TAG = "RxHttp";
    private static boolean debug;

    private LogUtil() {
    }

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(Throwable throwable) {
        if (debug) {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }

    /**
     * Logs a request with the body it answered.
     */
    public static void log(Response response, String result) {
        if (!debug) {
            return;
        }
        Request request = response.request();
        Log.i(TAG, "<------ " + request.method() + " " + request.url() + " " + response.code()
                + " (" + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + "ms)\n"
                + response.headers() + "\n" + result);
    }
}
