/*
 * A button that shows its state through opacity: half opacity while disabled, 0.8 while a finger
 * is down, and full otherwise. Every constructor and each setEnabled call reapply the enabled
 * alpha, and touch handling changes it only while enabled.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 带有点击态的Button
 */
public class PressButton extends AppCompatButton {

    public PressButton(Context context) {
        super(context);
        setEnableAlpha();
    }

    public PressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableAlpha();
    }

    public PressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEnableAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnableAlpha();
    }

    private void setEnableAlpha() {
        if (isEnabled()) {
            setAlpha(1f);
        } else {
            setAlpha(0.5f);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled buttons keep their 0.5 alpha, and the touch is passed on without changing it.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.setAlpha(0.8f);
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.setAlpha(1f);
        }
        // The superclass result is returned in every case, so normal click and press handling
        // still runs.
        return super.onTouchEvent(event);
    }
}
