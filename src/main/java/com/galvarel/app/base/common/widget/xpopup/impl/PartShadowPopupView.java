/*
 * Places a full-width popup next to an anchor view. initPopupContent runs on each show, after
 * hostView is set; it finds the anchor's vertical extent inside the host content view and sets the
 * margins and shadow band from it. Without an anchor or host, both edges are 0.
 */
package com.galvarel.app.base.common.widget.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;
import com.galvarel.app.base.common.widget.xpopup.enums.PopupPosition;

/**
 * A full-width popup attached under (or, for {@link PopupPosition#Top}, above) its atView; only
 * the part of the screen on the popup's side of the anchor is dimmed.
 */
public abstract class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = popupContentContainer;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        LayoutParams lp = (LayoutParams) attachPopupContainer.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        int anchorTop = 0;
        int anchorBottom = 0;
        if (popupInfo.atView != null && hostView != null) {
            int[] anchor = new int[2];
            int[] host = new int[2];
            popupInfo.atView.getLocationInWindow(anchor);
            hostView.getLocationInWindow(host);
            // Window coordinates minus the host's give offsets inside the host. For example, an
            // anchor at y 300 with height 100 and a host at y 80 give anchorTop 220 and
            // anchorBottom 320.
            anchorTop = anchor[1] - host[1];
            anchorBottom = anchorTop + popupInfo.atView.getHeight();
        }
        if (popupInfo.popupPosition == PopupPosition.Top) {
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = 0;
            // The popup's bottom edge meets the anchor's top. For example, host height 1800,
            // anchorTop 220 and offsetY 10 give a margin of 1590; the shadow covers only the area
            // above the anchor.
            lp.bottomMargin = (hostView == null ? 0 : hostView.getHeight()) - anchorTop + popupInfo.offsetY;
            shadowTop = 0;
            shadowBottom = anchorTop;
        } else {
            lp.gravity = Gravity.TOP;
            lp.bottomMargin = 0;
            // The popup starts just under the anchor, and the shadow runs from there to the
            // layer's bottom, because onDraw clips MAX_VALUE.
            lp.topMargin = anchorBottom + popupInfo.offsetY;
            shadowTop = anchorBottom;
            shadowBottom = Integer.MAX_VALUE;
        }
        attachPopupContainer.setLayoutParams(lp);
    }
}
