/*
 * Contract for a step that consumes a value on the UI thread.
 */
package com.galvarel.app.base.rxjava.task;

public interface IRxUITask<T> {
    void doInUIThread(T t);
}
