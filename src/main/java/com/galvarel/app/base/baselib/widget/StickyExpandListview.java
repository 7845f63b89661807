/*
 * Keeps a separate header view drawn over the top of an expandable list and updates it on every
 * scroll and layout from the adapter's HeaderAdapter answers for the first visible row.
 * configureHeaderView pins the header at the top, slides it up with less alpha when it is pushed,
 * or hides it. dispatchDraw paints the header after the rows. dispatchTouchEvent swallows touches
 * over the header and turns a down-then-up into an expand or collapse of the first visible group.
 * The header is never added as a child: it is measured, laid out and drawn by hand.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose current group row stays pinned at the top as a header view; the next group pushes it up.
 * Tapping the pinned header expands/collapses its group.
 */
public class StickyExpandListview extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Implemented by the list's adapter. */
    public interface HeaderAdapter {
        /** 0: header hidden, 1: header visible, 2: header pushed up by the next group. */
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    /**
     * These are the values getHeaderState must return; any other value matches no case, so the
     * header's position and visibility stay as they were.
     */
    private static final int HEADER_GONE = 0;
    private static final int HEADER_VISIBLE = 1;
    private static final int HEADER_PUSHED_UP = 2;

    private View headerView;
    /**
     * Set only by configureHeaderView; it decides both whether the header is drawn and whether
     * touches over it are intercepted.
     */
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private HeaderAdapter headerAdapter;
    /**
     * True after an ACTION_DOWN inside the header; a tap counts only when the matching ACTION_UP
     * also lands inside it.
     */
    private boolean downOnHeader;

    public StickyExpandListview(Context context) {
        this(context, null);
    }

    public StickyExpandListview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public StickyExpandListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to its own scrolling; replacing this listener through
        // setOnScrollListener stops the header from following the scroll.
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without HeaderAdapter leaves this null, so configureHeaderView returns at
        // once and the header keeps its last state (hidden at start).
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs although it is not a child, so its
            // width follows the list's width constraint.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // A layout pass resets the header to the top, so its state is recomputed for the first
            // visible row straight away.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event over the header is consumed, so the rows beneath never see it; the bottom
        // edge tested here moves up with the header when it is pushed.
        if (headerVisible && ev.getY() <= headerView.getBottom() && ev.getX() <= headerWidth) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downOnHeader = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downOnHeader) {
                downOnHeader = false;
                toggleHeaderGroup();
            }
            return true;
        }
        // Any event outside the header cancels a pending tap.
        downOnHeader = false;
        return super.dispatchTouchEvent(ev);
    }

    private void toggleHeaderGroup() {
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        // A negative group means the first visible row maps to no group, so nothing is toggled.
        if (group < 0) {
            return;
        }
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            // After the collapse the list selects the group, which scrolls its row back to the top
            // instead of leaving the list past the removed children.
            setSelectedGroup(group);
        } else {
            expandGroup(group);
        }
    }

    private void configureHeaderView(int position) {
        if (headerView == null || headerAdapter == null || getExpandableListAdapter() == null) {
            return;
        }
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        switch (headerAdapter.getHeaderState(group, child)) {
            case HEADER_GONE:
                headerVisible = false;
                break;
            case HEADER_VISIBLE:
                headerAdapter.configureHeader(headerView, group, child, 255);
                // Layout is redone only when the header is not already at the top.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // Without a first child the header counts as fully in place.
                int bottom = firstView == null ? headerHeight : firstView.getBottom();
                // Once the first row's bottom rises above the header's height, the header slides
                // up by the gap and fades in step. With height 100 and bottom 40, y is -60 and
                // alpha is 255*40/100 = 102; a bottom of 100 or more gives y 0 and alpha 255.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                int alpha = bottom < headerHeight ? 255 * (headerHeight + y) / headerHeight : 255;
                headerAdapter.configureHeader(headerView, group, child, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll re-evaluates the header from the first visible flat position.
        configureHeaderView(firstVisibleItem);
    }
}
