/*
 * Uses the same equal-share split as GridItemCustomDecoration, but all values are fixed at
 * construction, and edgeSpace is the side, top and bottom margin at once. It assumes a vertical
 * grid filled row by row with single-span items.
 */
package com.galvarel.app.base.baselib.base.recycler.decorate;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Grid spacing: horizontalSpace between columns, verticalSpace between rows, edgeSpace around the grid. */
public class GridItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int edgeSpace;

    public GridItemSpaceDecoration(int spanCount, int horizontalSpace, int verticalSpace, int edgeSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // For example, with spanCount 2, edgeSpace 12 and horizontalSpace 10, share is (24+10)/2 =
        // 17. Column 0 gets left 12 and right 5, column 1 gets left 5 and right 12, so the middle
        // gap is 10.
        int share = (2 * edgeSpace + (spanCount - 1) * horizontalSpace) / spanCount;
        outRect.left = edgeSpace + column * (horizontalSpace - share);
        outRect.right = share - outRect.left;
        outRect.top = position < spanCount ? edgeSpace : verticalSpace;
        // Compares row indices, so it is true for each item in the last row, even when that row is
        // only partly filled.
        outRect.bottom = (state.getItemCount() - 1) / spanCount == position / spanCount ? edgeSpace : 0;
    }
}
