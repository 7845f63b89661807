/*
 * Declares a single no-argument callback, onClickOutside, for one event that carries no data.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

/**
 * Description: 用于单独监听点击事件
 * ---------------------------------------------------------------------------------------
 */
public interface OnClickOutsideListener {
    void onClickOutside();
}
