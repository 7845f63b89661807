package com.galvarel.app.base.common.widget.textview;

/**
 * A data item that keeps the expand state of the {@link ExpandableTextView} bound to it, so a
 * recycled view shows each item as the user left it.
 */
public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
