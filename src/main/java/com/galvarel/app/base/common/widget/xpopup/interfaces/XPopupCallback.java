/*
 * Declares the popup event hooks for creation, showing, dismissal and back presses, where a back
 * press returns a boolean.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

/**
 * Description: 回调接口，可以处理弹窗的所有回调事件
 *
 */
public interface XPopupCallback {
    void onCreated();
    void onShow();
    void onDismiss();
    boolean onBackPressed();
}
