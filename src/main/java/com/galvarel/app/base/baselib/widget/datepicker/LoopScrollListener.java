/*
 * Callback interface that reports a selected item index to its listener.
 */
package com.galvarel.app.base.baselib.widget.datepicker;

/**
 * item的监听类
 */

public interface LoopScrollListener {
    void onItemSelect(int item);
}
