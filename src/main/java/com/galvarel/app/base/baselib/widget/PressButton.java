/*
 * A button that shows its state through opacity: full when enabled, half when disabled, and 0.8
 * while a finger is down on an enabled button. Every constructor and every setEnabled call
 * reapplies the enabled or disabled alpha.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按下时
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
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button skips the press feedback, so its 0.5 alpha is not overwritten, but
        // every event still reaches the superclass.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            // Release or cancel restores full opacity after the 0.8 press state.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.8f);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
