package com.galvarel.app.score.ui.match.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Overlay layer that reports every touch to its listener and lets the touch pass on to the views
 * below unless a child consumes it.
 */
public class PenetrateFrameLayout extends FrameLayout {

    public interface TouchEventListener {
        void motionEvent(MotionEvent event);
    }

    private TouchEventListener touchEventListener;

    public PenetrateFrameLayout(Context context) {
        super(context);
    }

    public PenetrateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenetrateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventListener != null) {
            touchEventListener.motionEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
