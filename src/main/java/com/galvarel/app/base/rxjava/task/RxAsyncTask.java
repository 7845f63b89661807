package com.galvarel.app.base.rxjava.task;

/**
 * A task run by {@link com.galvarel.app.base.rxjava.RxJavaUtils}: doInThread gets the input
 * given at construction on a background thread, and its result goes to doInUIThread on the main
 * thread.
 */
public abstract class RxAsyncTask<T, R> implements IRxThreadTask<T, R>, IRxUITask<R> {

    private T inData;
    private R outData;

    public RxAsyncTask(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public void setInData(T inData) {
        this.inData = inData;
    }

    public R getOutData() {
        return outData;
    }

    public void setOutData(R outData) {
        this.outData = outData;
    }
}
