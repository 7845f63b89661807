/*
 * Adds a fixed pixel gap to every cell of a StaggeredGridLayoutManager: equal space at both outer
 * sides, between columns and below each cell.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps of the given pixel size around the cells of a staggered grid: between columns, at
 * both sides and under every cell.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public StaggeredDividerItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views that are not laid out by a staggered grid get no offsets.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // A full-span item is treated like column 0, so it gets space on the left and space
        // divided by spanCount on the right.
        int column = lp.isFullSpan() ? 0 : lp.getSpanIndex();
        outRect.left = space - column * space / spanCount;
        // With 2 columns and space 20, column 0 gets 20 left and 10 right, and column 1 gets 10
        // left and 20 right. Both outer edges are 20, the middle gap is 10 + 10, and each cell
        // gives up 30, so the columns stay equal.
        outRect.right = (column + 1) * space / spanCount;
        // The bottom gap applies to every cell and there is no top gap, so the first row sits
        // flush against the list's top.
        outRect.bottom = space;
    }
}
