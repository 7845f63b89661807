/*
 * Scales its current children in fixed steps of 0.2 around their top-left corner, kept between 0.6
 * and 2. Starting at 1, big() gives 1.2, 1.4 and so on up to 2, and small() gives 0.8 then 0.6;
 * calls at a bound reapply the same scale.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Frame whose content can be zoomed in and out in steps (big / small), between MIN_SCALE and MAX_SCALE. */
public class ZoomLayout extends FrameLayout {
    private static final float STEP = 0.2f;
    private static final float MIN_SCALE = 0.6f;
    private static final float MAX_SCALE = 2f;
    private float scale = 1f;

    public ZoomLayout(Context context) {
        super(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void big() {
        setScale(Math.min(MAX_SCALE, scale + STEP));
    }

    public void small() {
        setScale(Math.max(MIN_SCALE, scale - STEP));
    }

    private void setScale(float scale) {
        this.scale = scale;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pivot 0,0 makes the content grow right and down. Only children present now are
            // scaled, and scaling does not change their layout size.
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
