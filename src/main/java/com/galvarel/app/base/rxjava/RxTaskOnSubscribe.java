/*
 * Holds one task object of any type for a Flowable source, so that a subclass's subscribe logic
 * can read it through getTask.
 */
package com.galvarel.app.base.rxjava;

import io.reactivex.FlowableOnSubscribe;

public abstract class RxTaskOnSubscribe<T> implements FlowableOnSubscribe<T> {

    public T getTask() {
        return mTask;
    }

    private T mTask;

    public RxTaskOnSubscribe(T task) {
        this.mTask = task;
    }
}
