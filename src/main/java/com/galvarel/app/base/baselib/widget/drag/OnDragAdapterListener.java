package com.galvarel.app.base.baselib.widget.drag;

public interface OnDragAdapterListener {
}
