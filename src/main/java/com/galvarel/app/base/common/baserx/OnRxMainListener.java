/*
 * Receives a task's non-null result on the Android main thread, as RxScheduler delivers it.
 */
package com.galvarel.app.base.common.baserx;

import androidx.annotation.NonNull;

public interface OnRxMainListener<T> {
    void onMainThread(@NonNull T t);
}
