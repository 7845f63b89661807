/*
 * Lays out a full-size content view and a bottom panel whose top is interpolated from slideOffset
 * (0 collapsed, 1 expanded) between collapsedTop and expandedTop. ViewDragHelper moves the panel
 * during drags and settle animations. DragCallback recomputes slideOffset from each new top and
 * reports it to listeners, and the helper's drag-state changes become PanelState changes. Touch
 * handling records where each gesture went down. setPanelState jumps straight to a state before
 * the first layout and animates through computeScroll afterwards.
 */
package com.galvarel.app.live.widget.viewdrag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The first child fills the layout; the second child is a panel docked at the bottom that shows
 * its top panelHeight when collapsed and can be dragged (or set) up to its full height. A shadow of
 * shadowHeight is drawn above the panel, and a tap above an opened panel goes to the fade listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState {EXPANDED, COLLAPSED, DRAGGING}

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final ViewDragHelper dragHelper;
    private final List<PanelSlideListener> listeners = new ArrayList<>();
    /**
     * A bottom-to-top gradient from a faint translucent black to clear, so the shadow is darkest
     * at the panel's top edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0x20000000, 0x00000000});
    private int panelHeight;
    private int shadowHeight;
    private float slideOffset;
    private PanelState panelState = PanelState.COLLAPSED;
    private OnClickListener fadeOnClickListener;
    /**
     * Y of the last ACTION_DOWN. Later events of the gesture are judged by where it started, not
     * by where the finger is now.
     */
    private float downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Matches the 60dp bottom padding the host gives its content while the panel is shown.
        panelHeight = (int) (60 * density + 0.5f);
        shadowHeight = (int) (4 * density + 0.5f);
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public void setShadowHeight(int height) {
        shadowHeight = height;
        invalidate();
    }

    public int getShadowHeight() {
        return shadowHeight;
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // Ignores null, DRAGGING and the current state. Before the first layout the offset is
        // stored and applied by onLayout. Afterwards the state reads DRAGGING until the settle
        // ends and onViewDragStateChanged sets the final one.
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        View panel = getPanel();
        float target = state == PanelState.EXPANDED ? 1f : 0f;
        if (panel == null || getHeight() == 0) {
            slideOffset = target;
            setStateInternal(state);
            requestLayout();
        } else if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topForOffset(target))) {
            setStateInternal(PanelState.DRAGGING);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * With height 1000, no bottom padding and panelHeight 150, the collapsed top is 850.
     */
    private int collapsedTop() {
        return getHeight() - getPaddingBottom() - panelHeight;
    }

    private int expandedTop() {
        View panel = getPanel();
        int top = getHeight() - getPaddingBottom() - (panel == null ? 0 : panel.getMeasuredHeight());
        // Clamped between the top padding and collapsedTop, so a panel taller than the layout
        // stops at the top and the drag range never goes negative; a 600px panel in the example
        // gives 400.
        return Math.min(Math.max(top, getPaddingTop()), collapsedTop());
    }

    private int topForOffset(float offset) {
        // Linear between the two tops: offset 0.5 in the example gives 850 - 0.5 × 450 = 625,
        // truncated to int.
        return (int) (collapsedTop() - offset * (collapsedTop() - expandedTop()));
    }

    private void setStateInternal(PanelState state) {
        if (panelState == state) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(getPanel(), previous, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = width - getPaddingLeft() - getPaddingRight();
        int h = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // The first child always fills the inner height. The panel follows its own height
            // parameter: MATCH_PARENT and fixed sizes exactly, WRAP_CONTENT up to the inner
            // height.
            int hSpec = i == 0 || lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The panel is placed from slideOffset rather than from its current top, which keeps a
            // drag or a requested state across relayouts.
            int top = i == 1 ? topForOffset(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == getPanel() && child.getVisibility() != GONE && shadowHeight > 0) {
            // Drawn just before the panel, in a strip of shadowHeight above its current top, so it
            // follows the panel while it is dragged.
            shadow.setBounds(child.getLeft(), child.getTop() - shadowHeight, child.getRight(), child.getTop());
            shadow.draw(canvas);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private boolean isOverPanel(float y) {
        View panel = getPanel();
        return panel != null && panel.getVisibility() != GONE && y >= panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        View panel = getPanel();
        // Only the panel's header strip starts a drag, so lists inside an opened panel can scroll.
        if (panel == null || !isOverPanel(downY) || downY > panel.getTop() + panelHeight) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && panelState != PanelState.COLLAPSED
                    && !isOverPanel(downY) && fadeOnClickListener != null) {
                fadeOnClickListener.onClick(this);
            }
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when nothing below took the gesture. A gesture begun above an opened panel is
        // consumed, so it also receives ACTION_UP and fires the fade tap; over a collapsed panel
        // it is declined.
        if (!isOverPanel(downY)) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && panelState != PanelState.COLLAPSED && fadeOnClickListener != null) {
                fadeOnClickListener.onClick(this);
            }
            return panelState != PanelState.COLLAPSED;
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a settle one frame at a time. Passing true makes the helper post its state
        // callbacks rather than run them inside drawing.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.min(Math.max(top, expandedTop()), collapsedTop());
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A positive range lets the helper recognise vertical drags. The range is zero when
            // the panel is no taller than panelHeight.
            return collapsedTop() - expandedTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            int range = collapsedTop() - expandedTop();
            // A top of 625 in the example gives (850 - 625) / 450 = 0.5; a zero range pins the
            // offset at 0.
            slideOffset = range <= 0 ? 0f : (float) (collapsedTop() - top) / range;
            for (PanelSlideListener l : listeners) {
                l.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // An upward fling expands and a downward one collapses. A release without vertical
            // speed goes to the nearer end, with exactly half counting as expanded.
            boolean expand = yvel < 0 || (yvel == 0 && slideOffset >= 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(expand ? 1f : 0f));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // A settle ends on one of the two endpoints, so the final state follows from the
                // offset; only reaching expandedTop gives 1.
                setStateInternal(slideOffset >= 1f ? PanelState.EXPANDED : PanelState.COLLAPSED);
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            }
        }
    }
}
