/*
 * Wraps one value of any type, fixed at construction, for reading back.
 */
package com.galvarel.app.base.common.livedata;

public class DataResultExt<T> {

    private T data;

    public DataResultExt(T data) {
        this.data = data;
    }


    public T getData() {
        return data;
    }

}
