/*
 * Reports an API call's outcome: a possibly null result, or an error code with a message.
 */
package com.galvarel.app.base.common.callback;

import androidx.annotation.Nullable;

public interface ApiCallback<T> {

    void onSuccess(@Nullable T t);

    void onFailed(int errorCode, String errorMsg);

}
