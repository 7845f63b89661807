/*
 * Lets a CoordinatorLayout take over a touch gesture from its child once the finger has moved more
 * vertically than horizontally since it went down; other gestures fall back to the default
 * behavior.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior {
    private float downX;
    private float downY;

    public ViewPagerBehavior() {
        super();

    }

    public ViewPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                    break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Example: down at (100,100) and a move to (110,140) give 40 vertical against 10
                // horizontal, so the gesture is intercepted.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }
}
