/*
 * Produces a value off the main thread; a thrown exception becomes RxScheduler's logged error.
 */
package com.galvarel.app.base.common.baserx;

public interface OnRxSubListener<T> {
    T onSubThread() throws Exception;
}
