/*
 * A RelativeLayout can block all touch input to itself and its children. When touch is disabled,
 * dispatchTouchEvent reports every event as handled without passing it on.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PagerRelativeLayout extends RelativeLayout {

    /**
     * Touch is enabled by default.
     */
    private boolean canTouch = true;

    public PagerRelativeLayout(Context context) {
        super(context);
    }

    public PagerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isTouchEnable()) {
            // Returning true claims the event, so neither the children nor this layout's own touch
            // handling ever see it.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setTouchEnable(boolean enable) {
        this.canTouch = enable;
    }

    public boolean isTouchEnable() {
        return canTouch;
    }
}
