/*
 * Paints a drawable under every tab and then lets the base class draw the tabs on top. The
 * selected tab gets the gradient drawable and every other tab the unselect drawable. If neither
 * drawable is set, only the base drawing happens.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.widget.tab.OnTabSelectListener;

/**
 * SlidingTabLayout whose indicator is a drawable: the gradient one under the selected tab, the
 * unselect one under the others.
 */
public class ScoreInfoTabLayout extends SlidingTabLayout {
    private Drawable selectDrawable;
    private Drawable unSelectDrawable;

    public ScoreInfoTabLayout(Context context) {
        super(context);
    }

    public ScoreInfoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientIndicatorDrawable(Drawable drawable) {
        selectDrawable = drawable;
        // The plain colour indicator of the base class is hidden; onDraw draws the drawables.
        setIndicatorColor(Color.TRANSPARENT);
    }

    public void setUnSelectIndicatorDrawable(Drawable drawable) {
        unSelectDrawable = drawable;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // Adapts the app's own listener interface to the base library's, forwarding both callbacks
        // unchanged; null removes the listener.
        super.setOnTabSelectListener(listener == null ? null : new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                listener.onTabReselect(position);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((selectDrawable != null || unSelectDrawable != null) && getChildCount() > 0) {
            // Child 0 is taken as the container of the tab views, and each tab's left and right
            // are relative to it, hence the tabs.getLeft() offset below.
            ViewGroup tabs = (ViewGroup) getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // Compares the index with getCurrentTab() at draw time, so the highlight follows
                // the selection on the next redraw.
                Drawable d = i == getCurrentTab() ? selectDrawable : unSelectDrawable;
                if (d != null) {
                    View tab = tabs.getChildAt(i);
                    // A 2dp bar rounded to pixels; for example, density 2.75 gives 6.
                    int height = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
                    d.setBounds(tabs.getLeft() + tab.getLeft(), getHeight() - height, tabs.getLeft() + tab.getRight(), getHeight());
                    d.draw(canvas);
                }
            }
        }
        // The drawables are painted before the base drawing, so the base class's text and
        // indicator appear above them.
        super.onDraw(canvas);
    }
}
