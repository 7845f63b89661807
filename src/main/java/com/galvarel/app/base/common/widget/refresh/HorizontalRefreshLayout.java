package com.galvarel.app.base.common.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a horizontal list be pulled past its left or right end: the list follows the finger at
 * half speed and the header of that side slides in. Released once the header is fully shown, the
 * header turns to refreshing and the callback is told; {@link #onRefreshComplete()} slides back.
 */
public class HorizontalRefreshLayout extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private final RefreshHeader[] headers = new RefreshHeader[2];
    private final View[] headerViews = new View[2];
    private final int touchSlop;
    private RefreshCallBack refreshCallback;
    private RecyclerView recyclerView;
    private float downX;
    private float downY;
    private long dragStart;
    private int direction = -1;
    private float distance;
    private boolean refreshing;
    private boolean readyToRelease;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** startOrEnd: {@link #LEFT} or {@link #RIGHT}. */
    public void setRefreshHeader(RefreshHeader header, int startOrEnd) {
        if (headerViews[startOrEnd] != null) removeView(headerViews[startOrEnd]);
        headers[startOrEnd] = header;
        View view = header.getView(this);
        headerViews[startOrEnd] = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                (startOrEnd == LEFT ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL));
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (direction != startOrEnd) placeHeader(startOrEnd, 0);
        });
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        this.refreshCallback = callback;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private View target() {
        if (recyclerView != null) return recyclerView;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerViews[LEFT] && child != headerViews[RIGHT]) return child;
        }
        return null;
    }

    private void placeHeader(int side, float offset) {
        View view = headerViews[side];
        if (view != null) {
            view.setTranslationX((side == LEFT ? -view.getWidth() : view.getWidth()) + offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (refreshing || target == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    int side = dx < 0 ? RIGHT : LEFT;
                    if (headers[side] != null && !target.canScrollHorizontally(side == RIGHT ? 1 : -1)) {
                        direction = side;
                        dragStart = System.currentTimeMillis();
                        readyToRelease = false;
                        downX = ev.getX();
                        headers[side].onStart(side, headerViews[side]);
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (direction < 0 || refreshing) return super.onTouchEvent(event);
        View headerView = headerViews[direction];
        float width = Math.max(1, headerView.getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float d = (event.getX() - downX) / 2;
                distance = direction == RIGHT ? Math.min(0, d) : Math.max(0, d);
                move(distance);
                float percent = Math.abs(distance) / width;
                headers[direction].onDragging(distance, percent, headerView);
                if (percent >= 1 && !readyToRelease) {
                    readyToRelease = true;
                    headers[direction].onReadyToRelease(headerView);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int side = direction;
                if (Math.abs(distance) >= width) {
                    refreshing = true;
                    move(side == RIGHT ? -width : width);
                    headers[side].onRefreshing(headerView);
                    long during = System.currentTimeMillis() - dragStart;
                    if (refreshCallback != null) {
                        if (side == RIGHT) refreshCallback.onRightRefreshing(during);
                        else refreshCallback.onLeftRefreshing(during);
                    }
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }

    private void move(float offset) {
        View target = target();
        if (target != null) target.setTranslationX(offset);
        placeHeader(direction, offset);
    }

    private void reset() {
        View target = target();
        if (target != null) target.animate().translationX(0).start();
        if (direction >= 0 && headerViews[direction] != null) {
            View view = headerViews[direction];
            view.animate().translationX(direction == LEFT ? -view.getWidth() : view.getWidth()).start();
        }
        direction = -1;
        distance = 0;
    }

    /** Ends the refresh and slides the list and header back. */
    public void onRefreshComplete() {
        refreshing = false;
        reset();
    }
}
