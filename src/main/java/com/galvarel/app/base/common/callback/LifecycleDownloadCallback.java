/*
 * Lifecycle-holding ApiCallback whose subclasses must also handle RxHttp download Progress
 * updates.
 */
package com.galvarel.app.base.common.callback;

import androidx.lifecycle.LifecycleOwner;

import rxhttp.wrapper.entity.Progress;

public abstract class LifecycleDownloadCallback<T> extends LifecycleCallback<T> {
    public LifecycleDownloadCallback(LifecycleOwner owner) {
        super(owner);
    }

    public abstract void progress(Progress progress);
}
