/*
 * Declares two drag callbacks: one with a state value and two float ratios, and one for release.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

/**
 * Description: 拖拽监听
 *
 */
public interface OnDragChangeListener {
    void onDragChange(int captionState, float ractioX, float ractioY);

    void onRelease();
}
