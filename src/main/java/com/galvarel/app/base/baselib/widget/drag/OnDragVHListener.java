package com.galvarel.app.base.baselib.widget.drag;

/** Implemented by view holders that change their look while dragged. */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
