// Stand-in for the marquee title of the DKPlayer-based controllers (com.dueeeke.videocontroller):
// a single-line text view that scrolls while it is told it needs focus.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    private boolean mNeedFocus;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setNeedFocus(boolean needFocus) {
        mNeedFocus = needFocus;
        if (needFocus) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        setSelected(needFocus);
    }

    /**
     * Reporting focus while needed lets the marquee run without the view holding real focus.
     */
    @Override
    public boolean isFocused() {
        return mNeedFocus || super.isFocused();
    }
}
