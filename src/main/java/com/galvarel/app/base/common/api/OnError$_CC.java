/*
 * Static helpers that give OnError's accept behaviour: the Object form casts to Throwable, which
 * wraps it in ErrorInfo and calls onError.
 */
package com.galvarel.app.base.common.api;

public final class OnError$_CC {
    public static void $default$accept(OnError _this, Object throwable) throws Exception {
        _this.accept((Throwable) throwable);
    }

    public static void $default$accept(OnError _this, Throwable throwable) throws Exception {
        _this.onError(new ErrorInfo(throwable));
    }
}
