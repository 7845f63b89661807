/*
 * Wraps a fixed-size PopupWindow that drops down below an anchor given together with its content
 * view. show() does nothing without an anchor or while the popup is already showing.
 */
package com.galvarel.app.base.baselib.widget.bfpop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/** Popup of a fixed size shown below an anchor view; closes on a touch outside. */
public class BFPopupWindow extends PopupWindow {
    private View anchor;

    public BFPopupWindow(Context context, int width, int height) {
        super(width, height);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setView(View contentView, View anchor) {
        setContentView(contentView);
        this.anchor = anchor;
    }

    public void show() {
        if (anchor != null && !isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
