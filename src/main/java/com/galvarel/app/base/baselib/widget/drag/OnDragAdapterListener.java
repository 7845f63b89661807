package com.galvarel.app.base.baselib.widget.drag;

import com.chad.library.adapter.base.BaseViewHolder;

/** Press / long press on a draggable item; the listener starts the drag. */
public interface OnDragAdapterListener {
    void onPress(BaseViewHolder viewHolder, int position);

    void onLongPress(BaseViewHolder viewHolder, int position);
}
