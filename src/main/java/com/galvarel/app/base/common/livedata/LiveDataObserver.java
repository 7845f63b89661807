/*
 * Unpacks each LiveDataResult into onSuccess with its data or onFailed with its error code and
 * message; onFailed does nothing unless overridden, and a null emission is reported as code -1.
 */
package com.galvarel.app.base.common.livedata;

import androidx.lifecycle.Observer;

public abstract class LiveDataObserver<T> implements Observer<LiveDataResult<T>> {
    @Override
    public void onChanged(LiveDataResult<T> response) {
        if (response != null) {
            // Stored first so getTag() called inside either callback returns this result's tag.
            tag = response.getTag();
            if(response.isSuccessed()) {
                onSuccess(response.getData());
            } else {
                onFailed(response.getErrorCode(), response.getErrorMsg());
            }
        } else {
            onFailed(-1, "response == null");
        }
    }

    public abstract void onSuccess(T response);


    public void onFailed(int errCode, String errMsg) {

    }

    private Object tag;

    public Object getTag() {
        return this.tag;
    }
}
