/*
 * Callback for choosing a dialog item; cancelling does nothing unless overridden.
 */
package com.galvarel.app.base.common.widget;

public abstract class DialogInterface<T> {
    public void onCancel() {
    }
    
    public abstract void onItemClick(T t, int position);
}
