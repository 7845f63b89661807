/*
 * Generic single-method listener that receives one result value.
 */
package com.galvarel.app.domain.provider.callback;

public interface Callback<T> {
    void onCallback(T t);
}
