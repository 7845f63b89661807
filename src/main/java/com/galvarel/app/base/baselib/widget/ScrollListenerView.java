/*
 * A ScrollView that passes every scroll offset change, after the superclass has handled it, to one
 * optional listener, giving the new and old horizontal and vertical offsets.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 监听滑动的ScrollView
 */

public class ScrollListenerView extends ScrollView {

    private OnScrollListener listener;

    public ScrollListenerView(@NonNull Context context) {
        super(context);
    }

    public ScrollListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept: each call replaces the previous one, and passing null stops the
     * callbacks.
     */
    public void addScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
