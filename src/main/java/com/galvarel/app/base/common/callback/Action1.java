/*
 * Generic callback taking one argument and returning nothing.
 */
package com.galvarel.app.base.common.callback;

public interface Action1<T> {
    void call(T t);
}
