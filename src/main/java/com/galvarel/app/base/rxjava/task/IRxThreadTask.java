/*
 * Contract for a step that takes an input and returns a result on a worker thread.
 */
package com.galvarel.app.base.rxjava.task;

public interface IRxThreadTask<T, R> {
    R doInThread(T t);
}
