package cn.zensaro.biz.util;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.api.BasicCallback;

public class CallbackHelper {

    /**
     * Reports a result to the callback, on the main thread when the callback asks for it.
     */
    public static void invoke(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        if (callback.isRunInUIThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, message));
        } else {
            callback.gotResult(code, message);
        }
    }
}
