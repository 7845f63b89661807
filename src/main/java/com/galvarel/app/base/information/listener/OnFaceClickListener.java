/*
 * Callback that receives the index of the clicked face item.
 */
package com.galvarel.app.base.information.listener;

/**
 * 点击表情
 */

public interface OnFaceClickListener {
    void onFaceClick(int index);
}
