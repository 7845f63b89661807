/*
 * Decides per touch whether a ClickableSpan in a TextView fires. An ACTION_DOWN over a span
 * records the time. An ACTION_UP over a span calls onClick only if less than the long-press
 * timeout has passed. The superclass handler is never called, and events that are not consumed
 * return false so the view can handle them.
 */
package com.galvarel.app.base.base.manager;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Link movement that clicks a ClickableSpan only on a short tap; a long press is left to the view's
 * long-click listener, and touches outside any span go on to the view.
 */
public class LongPressLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and then shared by every TextView that uses it.
     */
    private static LongPressLinkMovementMethod instance;
    /**
     * The time of the last ACTION_DOWN that landed on a span, read on the following ACTION_UP.
     */
    private long downTime;

    public static LongPressLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LongPressLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // MOVE, CANCEL and other actions return false and are not consumed here.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        // Converts touch coordinates to layout coordinates by removing padding and adding scroll.
        // For example, x=50 with 10 padding and 0 scroll becomes 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        // getOffsetForHorizontal maps a point past the line end to the last offset. The
        // getLineRight check stops a tap in the blank space after a trailing link from counting as
        // a hit.
        if (links.length == 0 || x > layout.getLineRight(line)) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()) {
            // When spans overlap at the offset, only the first one returned is clicked.
            links[0].onClick(widget);
        }
        return true;
    }
}
