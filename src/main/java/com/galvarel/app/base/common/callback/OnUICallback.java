/*
 * Moves ApiCallback results onto the main thread: onSuccess and onFailed each post a Runnable to a
 * main-looper Handler, which then calls onUISuccess or onUIFailed.
 */
package com.galvarel.app.base.common.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public abstract class OnUICallback<T> implements ApiCallback<T> {

    /**
     * Bound to the main looper, so the callback can be created on any thread; each instance holds
     * its own Handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onUISuccess(@Nullable T data);

    public abstract void onUIFailed(int errorCode, String errorMsg);

    @Override
    public void onSuccess(@Nullable T t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUISuccess(t);
            }
        });
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Codes 200 and 100200 count as success: onFailed(200, msg) calls onSuccess(null),
                // which posts again, so onUISuccess(null) runs one message later and msg is
                // dropped.
                if (errorCode == 200 || errorCode == 100200) {
                    OnUICallback.this.onSuccess(null);
                    return;
                }
                onUIFailed(errorCode, errorMsg);
            }
        });
    }

}
