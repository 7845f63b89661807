/*
 * Spreads a fixed gap across the cells of a GridLayoutManager so that each cell gives up the same
 * total width.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the given size in dp between the cells of a grid (none at the outer edges), keeping
 * every column the same width.
 */
public class GridLayoutDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridLayoutDividerItemDecoration(Context context, int spaceDp) {
        // The gap is converted from dp to pixels once, at construction.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any other layout manager, or a view that is no longer bound to an adapter position, gets
        // no offsets.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        // The column comes from the position alone, so this assumes every item spans exactly one
        // cell.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        // With 3 columns and space 30, the left and right offsets are 0/20, 10/10 and 20/0. Each
        // cell therefore loses 20 pixels, the inner gaps add up to 30, and the outer edges stay at
        // 0.
        outRect.right = space - (column + 1) * space / spanCount;
        // Items in the first row get no top gap, so the grid starts flush with the list.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
