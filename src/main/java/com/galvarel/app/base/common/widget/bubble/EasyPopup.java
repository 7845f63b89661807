/*
 * Wraps one PopupWindow configured through chained setters. The calls must run in order:
 * setContentView inflates the layout, apply pushes the stored settings into the window, and
 * showAtAnchorView measures the content and offsets it from the anchor using the gravity codes.
 * Settings changed after apply take effect only when apply is called again.
 */
package com.galvarel.app.base.common.widget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * A PopupWindow set up by chained calls and shown beside an anchor view.
 * Vertical gravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom;
 * horizontal gravity: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
 */
public class EasyPopup {
    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    /**
     * -1 is the marker for "no style set", and in that case apply leaves the window's default
     * animation alone.
     */
    private int animationStyle = -1;
    private boolean focusAndOutsideEnable = true;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != -1) popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // The window gets a transparent background drawable, which on older platform versions is
        // what lets outside touches and back presses reach the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // Measuring with UNSPECIFIED gives the content's natural size, because the window has not
        // been laid out before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        // Offsets are relative to the anchor's bottom-left corner, where showAsDropDown places the
        // popup by default, and each array is indexed by its gravity code. Example: for an anchor
        // of 100×40 and content of 60×30, horizontal 0 gives (100−60)/2 = 20, and vertical 1 gives
        // −70, so the popup's bottom lands exactly on the anchor's top edge. Codes outside 0 to 4
        // fall outside these arrays.
        int[] xs = {(aw - w) / 2, -w, aw, 0, aw - w};
        int[] ys = {-(ah + h) / 2, -(ah + h), 0, -ah, -h};
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, xs[horizGravity] + x, ys[vertGravity] + y, Gravity.NO_GRAVITY);
    }
}
