/*
 * ApiCallback that also keeps the LifecycleOwner passed at construction, exposed through getOwner;
 * it leaves both result methods to subclasses.
 */
package com.galvarel.app.base.common.callback;

import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleCallback<T> implements ApiCallback<T> {

    protected LifecycleOwner owner;

    public LifecycleCallback(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleOwner getOwner() {
        return owner;
    }
}
