/*
 * An RxJava Throwable consumer whose accept wraps each error in ErrorInfo and hands it to onError.
 */
package com.galvarel.app.base.common.api;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable>{

    void onError(ErrorInfo error) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }
}
