/*
 * Generic callback pair: confirm carries a typed result, cancel carries nothing.
 */
package com.galvarel.app.base.common.widget.dialog;

public interface DialogListener<T> {
    void confirm(T data);

    void cancel();
}
