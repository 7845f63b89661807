package com.galvarel.app.base.common.widget.textview;

/**
 * Whether an {@link ExpandableTextView} shows its whole text (expand) or only the first lines (contract).
 */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
