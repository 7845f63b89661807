/*
 * Splits the column gap between the two cells beside it, so every cell in a row loses the same
 * width. Each row after the first also gets a top gap.
 */
package com.galvarel.app.base.material.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Grid gaps: rowSpacing between rows, columnSpacing between columns, none at the outer edges. */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // position % spanCount matches the on-screen column only when every item takes exactly one
        // span and items fill rows in order.
        int column = position % spanCount;
        // With spanCount 3 and columnSpacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right
        // 20, 10, 0. Each cell loses 20 in total, and each gap between neighbours is 30.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // Positions below spanCount are in the first row, so they keep a top of 0.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
