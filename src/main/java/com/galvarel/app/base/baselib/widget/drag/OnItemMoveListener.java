package com.galvarel.app.base.baselib.widget.drag;

/** Implemented by adapters whose items can be dragged to another position. */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
