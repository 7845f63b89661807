/*
 * Lays out rows from a BaseTableAdapter vertically, with an optional head row at child 0 and an
 * empty view when the adapter has no rows. updateView reuses existing children as convertViews,
 * trims surplus rows into a pool of weak references and draws from that pool when a slot is empty.
 * It runs on setAdapter and on every data change the registered observer reports. After each
 * rebuild the stored item listener is reattached so that row indices match positions. When divider
 * drawing is on, dispatchDraw strokes a rounded border, a line under each child and column lines
 * taken from the first data row.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.github.zalsabex.supportappcompat.widget.SkinCompatLinearLayout;
import com.galvarel.app.baselib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TableList extends SkinCompatLinearLayout{
    private int dividerHeight;
    private BaseTableAdapter adapter;
    private boolean hasHead;
    private boolean isDrawDivider;
    private int dividerColor;
    private int roundRadius;
    private Path path;
    private RectF mRectF;

    /**
     * This constructor skips init, so the styled defaults are not loaded and the divider size,
     * radius and color stay zero.
     */
    public TableList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TableList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TableList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableList);
        // Defaults when an attribute is absent: a 3px divider, a 20px corner radius, black, and no
        // divider drawing.
        dividerHeight = typedArray.getDimensionPixelSize(R.styleable.TableList_dividerHeight, 3);
        roundRadius = typedArray.getDimensionPixelSize(R.styleable.TableList_roundRadius, 20);
        dividerColor = typedArray.getColor(R.styleable.TableList_dividerColor, Color.BLACK);
        isDrawDivider = typedArray.getBoolean(R.styleable.TableList_isDrawDivider, false);
        typedArray.recycle();
        path = new Path();
        mRectF = new RectF();
    }

    @Override
    public void setOrientation(int orientation) {
        // Any requested orientation is replaced with VERTICAL, because the row and divider logic
        // assumes stacked children.
        super.setOrientation(VERTICAL);
    }

    public void setAdapter(BaseTableAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (observer != null && this.adapter != null) {
            try {
                this.adapter.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        updateView();
    }

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateView();
        }
    };

    public void updateView() {
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() < 1) {
            // With no rows, all children including any head are replaced by the adapter's empty
            // view. hasEmptyView marks that state so the next update with rows clears it before
            // rebuilding.
            removeAllViews();
            View emptyView = adapter.getEmptyView(null, this);
            if (emptyView != null) {
                addView(emptyView);
                hasEmptyView = true;
            }
            return;
        } else {
            if (hasEmptyView) {
                removeAllViews();
                hasEmptyView = false;
            }
        }
        // hadHead records whether child 0 is currently a head, so an old head is only removed when
        // it really was one.
        boolean hadHead = hasHead;
        hasHead = adapter.hasHeadView();
        int childCount = getChildCount();
        if (childCount > 0) {
            // Surplus is the number of children beyond the rows plus the head. Example with a
            // head, 3 rows and 6 children: surplus is 2, the loop runs while i > 3 and removes
            // children 5 and 4, leaving the head plus 3 rows.
            int surplus = childCount - (adapter.getCount() + (hasHead ? 1 : 0));
            if (surplus > 0) {
                for (int i = childCount - 1; i > adapter.getCount() - (hasHead ? 0 : 1); i--) {
                    View child = getChildAt(i);
                    removeView(child);
                    // Removed rows are held only weakly in the pool, so the garbage collector can
                    // still reclaim them if nothing reuses them.
                    WeakReference<View> reference = new WeakReference<>(child);
                    if (!views.contains(reference)) {
                        views.add(reference);
                    }
                }
            }
        }

        if (hasHead) {
            View oldHead = getChildAt(0);
            View headView = adapter.getHeadView(oldHead, this);
            // If the adapter returns the same view as oldHead, it updated the head in place, so
            // nothing is moved.
            if (headView != null && headView != oldHead) {
                if (oldHead != null && hadHead) {
                    removeView(oldHead);
                }
                addView(headView, 0);
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Row i lives at child i+1 when a head is present. If that slot is empty, the first
            // pooled view, if still alive, is offered as convertView, and its pool entry is
            // dropped either way.
            View convertView = getChildAt(hasHead ? i + 1 : i);
            if (convertView == null && !views.isEmpty()) {
                WeakReference<View> reference = views.get(0);
                if (reference != null) {
                    convertView = reference.get();
                }
                views.remove(reference);
            }
            View view = adapter.getView(i, convertView, this);
            // When the adapter returns a new view instead of the offered one, the offered view is
            // detached if it sits here, so the new view can take its slot.
            if (view != null && convertView != null && view != convertView && convertView.getParent() == this) {
                removeView(convertView);
            }
            if (view != null && view.getParent() == null) {
                addView(view, hasHead ? i + 1 : i);
            }
        }
        // Rows may have been replaced, so click listeners are set again on the current children.
        if (onItemClickListener != null) {
            setOnItemClickListener(onItemClickListener);
        }
    }

    private boolean hasEmptyView;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener == null) {
            return;
        }
        this.onItemClickListener = listener;
        for (int i = hasHead ? 1 : 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The position passed to the listener excludes the head: with a head, child 1 reports
            // position 0. The id is the child's view id, not an adapter id.
            final int index = hasHead ? i - 1 : i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(TableList.this, child, index, child.getId());
                }
            });
        }

    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        // Removing a child shifts the indices of later children, so the listeners are rebuilt to
        // keep reported positions in step.
        if (onItemClickListener != null) {
            setOnItemClickListener(onItemClickListener);
        }
    }

    private List<WeakReference<View>> views = new ArrayList<>();


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dividers are drawn after the children so they lie on top of them.
        if (isDrawDivider) {
            initDrawBg(canvas);
        }
    }

    private void initDrawBg(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        // A fully transparent white divider color turns drawing off entirely.
        if (dividerColor == Color.parseColor("#00FFFFFF")) {
            return;
        }
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        canvas.drawColor(Color.parseColor("#00FFFFFF"));

        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dividerHeight);
        mPaint.setColor(dividerColor);
        mPaint.setAntiAlias(true);

        // The border is inset by half the stroke width so the whole stroke stays within the
        // padding: with width 300, no padding and a 4px divider, the rectangle runs from 2 to 298.
        float left = getPaddingLeft() + dividerHeight / 2f;
        float top = getPaddingTop() + dividerHeight / 2f;
        float right = w - getPaddingRight() - dividerHeight / 2f;
        float bottom = h - getPaddingBottom() - dividerHeight / 2f;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, mPaint);
        // The last child gets no line because the rounded border already closes the bottom.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            float y = child.getHeight() + child.getY() ;
            canvas.drawLine(getPaddingLeft(), y, w - getPaddingRight(), y, mPaint);
        }
        // Column lines come from the first data row, skipping the head. Each of its children
        // except the last gets a vertical line at its right edge, spanning the full height.
        View firstChildView = getFirstChildView();
        if (firstChildView != null && firstChildView instanceof ViewGroup) {
            for (int j = 0; j < ((ViewGroup) firstChildView).getChildCount() - 1; j++) {
                View child = ((ViewGroup) firstChildView).getChildAt(j);
                float x = child.getWidth() + child.getX();
                canvas.drawLine(x, getPaddingTop(), x, h - getPaddingBottom(), mPaint);
            }
        }
    }

    private int getHeadHeight() {
        if (!hasHead) {
            return 0;
        }
        View v = getChildAt(0);
        if (v != null) {
            return v.getHeight();
        }
        return 0;
    }

    @Nullable
    private View getFirstChildView() {
        if (hasHead) {
            if (getChildCount() > 1) {
                return getChildAt(1);
            }
            return null;
        } else {
            if (getChildCount() > 0) {
                return getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Only stores the flag; the change shows on the next draw.
     */
    public void setDrawDivider(boolean drawDivider) {
        isDrawDivider = drawDivider;
    }

    /**
     * pos is the row position without the head, and id is the clicked row's view id.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int pos, long id);

    }
}
