/*
 * Both touch hooks check one flag, so with it false ViewPager never sees the gesture and no drag
 * can start or go on.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with setCanScroll(false); pages still change in code.
 */
public class CommonViewPager extends ViewPager {
    private boolean canScroll = true;

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the touch to the page's child views, so taps on page content
        // still work while swiping is off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no child takes arrive here directly, so this hook is gated too; otherwise
        // they would still drag the page.
        return canScroll && super.onTouchEvent(ev);
    }
}
