/*
 * A mutable holder for the options one popup is shown with. The defaults give a dimmed background,
 * dismissal on an outside tap or the back key, and opening below the anchor.
 */
package com.galvarel.app.base.common.widget.xpopup.core;

import android.view.View;

import com.galvarel.app.base.common.widget.xpopup.enums.PopupPosition;
import com.galvarel.app.base.common.widget.xpopup.interfaces.XPopupCallback;

/**
 * The options a popup is shown with, filled by {@link com.galvarel.app.base.common.widget.xpopup.XPopup.Builder}.
 */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean autoDismiss = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public View atView;
    public View watchView;
    /**
     * Pixels added to the gap between the anchor and the popup; see PartShadowPopupView.
     */
    public int offsetY;
    public PopupPosition popupPosition = PopupPosition.Bottom;
    public XPopupCallback xPopupCallback;
}
