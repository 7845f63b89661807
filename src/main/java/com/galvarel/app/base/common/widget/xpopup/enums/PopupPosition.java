package com.galvarel.app.base.common.widget.xpopup.enums;

/**
 * Which side of its anchor view an attached popup opens on.
 */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
