package com.galvarel.app.base.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal divider lines of a vertical list, in a colour and height, inset by paddingLeft/paddingRight.
 * Items before headerCount get none. Optionally also above the first item and below the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private final int headerCount;
    private boolean drawFirstDivider;
    private boolean drawLastDivider;
    private boolean drawLastItem;

    public DividerItemDecoration(int color, int height, int paddingLeft, int paddingRight, int headerCount) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.headerCount = headerCount;
    }

    /** Also a divider above the first item. */
    public DividerItemDecoration setDrawFirstDivider(boolean draw) {
        drawFirstDivider = draw;
        return this;
    }

    /** Also a divider below the last item (needs setDrawLastItem). */
    public DividerItemDecoration setDrawLatDivider(boolean draw) {
        drawLastDivider = draw;
        return this;
    }

    /** Whether the last item is decorated at all. */
    public DividerItemDecoration setDrawLastItem(boolean draw) {
        drawLastItem = draw;
        return this;
    }

    private boolean hasBottom(int position, int count) {
        return position >= headerCount && (position < count - 1 || (drawLastItem && drawLastDivider));
    }

    private boolean hasTop(int position) {
        return drawFirstDivider && position == headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = hasTop(position) ? height : 0;
        outRect.bottom = hasBottom(position, state.getItemCount()) ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (hasTop(position)) {
                c.drawRect(left, child.getTop() - height, right, child.getTop(), paint);
            }
            if (hasBottom(position, count)) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
            }
        }
    }
}
