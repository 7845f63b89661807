/*
 * Generic callback taking two arguments of possibly different types.
 */
package com.galvarel.app.base.common.callback;

public interface Action2<T, K> {
    void call(T t, K k);
}
