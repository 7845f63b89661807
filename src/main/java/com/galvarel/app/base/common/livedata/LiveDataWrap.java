/*
 * LiveData of LiveDataResult whose helpers write either data or an error, optionally with a tag,
 * into the currently held result and publish it. Each helper reuses the value already held and
 * creates one only when none exists, so after the first publish observers receive the same
 * instance again. The post variants go through postValue and may be called from any thread; the
 * set variants go through setValue and must run on the main thread.
 */
package com.galvarel.app.base.common.livedata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public class LiveDataWrap<T> extends MutableLiveData<LiveDataResult<T>> {

    public void postData(T data) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setData(data);

        super.postValue(result);
    }

    public void setData(T data) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setData(data);

        super.setValue(result);
    }

    public void setData(T data, Object tag) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setTag(tag);
        result.setData(data);

        super.setValue(result);
    }

    public void postError(int code, String msg) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setError(code, msg);

        super.postValue(result);
    }

    public void setError(int code, String msg) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setError(code, msg);

        super.setValue(result);
    }

    public void setError(int code, String msg, Object tag) {
        LiveDataResult<T> result = getValue();
        if (result == null) {
            result = new LiveDataResult<>();
        }
        result.setTag(tag);
        result.setError(code, msg);

        super.setValue(result);
    }

    @Nullable
    public T getData(){
        LiveDataResult<T> result = getValue();
        // Gives null when nothing was published, when the held result is an error, or when the
        // data itself is null.
        if(result != null && result.isSuccessed()) {
            return result.getData();
        }

        return null;
    }
}
