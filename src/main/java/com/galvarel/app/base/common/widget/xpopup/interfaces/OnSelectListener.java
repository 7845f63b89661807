/*
 * Declares one selection callback that carries the chosen position and its text.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

/**
 * Description: RadioList的选择监听器
 *
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
