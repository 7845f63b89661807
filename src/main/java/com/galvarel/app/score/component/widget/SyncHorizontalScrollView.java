/*
 * Copies its scroll offset onto one linked view and decides, gesture by gesture, whether its
 * parent may intercept touches. Each scroll change calls scrollTo on the view set through
 * setScrollView. On a press it claims the gesture; on each move it compares the horizontal drag
 * since the press with the vertical drag. At either scroll end, it releases the gesture to the
 * parent only when the drag points past that end.
 */
package com.galvarel.app.score.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View mView;//关联的View
    private int lastScroll;
    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mView != null) {
            // Both x and y are passed, so the linked view follows this view's offsets exactly.
            mView.scrollTo(l, t);
        }
    }

    /**
     * 设置关联的View
     */
    public void setScrollView(View view) {
        mView = view;
    }



    private float startX;
    private float startY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Claiming the gesture on the press stops the parent taking it before the first
                // move is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                lastScroll = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x =  ev.getX();
                float y =  ev.getY();
                ev.getRawX();

                // 判断左右滑动
                float distanceX = x - startX;
                float distanceY = y - startY;

                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // 认为是左右滑动, 触发父布局不拦截事件
                    float scareX = getScrollX();
                    // This is the largest scroll offset, the child width minus this view's width;
                    // offsets are compared with it exactly.
                    int maxScrollX = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
                    Log.w("HorizontalScrollView","dispatchTouchEvent: scareX = " + scareX + ",maxScrollX = " + maxScrollX + ",distanceX = " + distanceX);
                    // Example: at the left end, dragging left (distanceX < 0) can still scroll and
                    // is kept, while dragging right cannot scroll, so the parent may take it.
                    if (scareX == 0) {
                        // 已滚动到最左侧
                        getParent().requestDisallowInterceptTouchEvent(distanceX < 0);
                    } else if (scareX == maxScrollX) {
                        // 已滚动到最右侧
                        getParent().requestDisallowInterceptTouchEvent(distanceX > 0);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // 上下滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
