/*
 * Computes per-cell offsets for a vertical grid filled row by row, assuming each item takes one
 * span. Margins are set through the setters and read on each layout pass; any left unset stay 0.
 * Horizontal space is split so that every cell gives up the same width while each gap still comes
 * out as midWidth.
 */
package com.galvarel.app.base.baselib.base.recycler.decorate;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: midWidth/midHeight between cells, startEndMargin at both sides,
 * topMargin above the first row and bottomMargin below the last one.
 */
public class GridItemCustomDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private int midWidth;
    private int midHeight;
    private int topMargin;
    private int bottomMargin;
    private int startEndMargin;

    public GridItemCustomDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setMidWidth(int midWidth) {
        this.midWidth = midWidth;
    }

    public void setMidHeight(int midHeight) {
        this.midHeight = midHeight;
    }

    public void setTopBottomMargin(int margin) {
        this.topMargin = margin;
        this.bottomMargin = margin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setStartEndMargin(int startEndMargin) {
        this.startEndMargin = startEndMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed or are not yet bound have no adapter position, so they get
        // no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        int row = position / spanCount;
        // The last row index comes from the item count: with 7 items in 3 columns it is 2, so only
        // item 6 gets bottomMargin.
        int lastRow = (count - 1) / spanCount;
        // Each cell takes an equal share of the total horizontal space.
        int share = (2 * startEndMargin + (spanCount - 1) * midWidth) / spanCount;
        // For example, with spanCount 3, startEndMargin 16 and midWidth 8, share is (32+8*2)/3 =
        // 16. The columns get left 16, 8, 0 and right 0, 8, 16, so both outer edges are 16 and
        // each gap is 0+8 = 8. Integer division drops any remainder of pixels.
        outRect.left = startEndMargin + column * (midWidth - share);
        outRect.right = share - outRect.left;
        // Rows after the first get midHeight above them, which forms the row gap; bottom is 0
        // except on the last row.
        outRect.top = row == 0 ? topMargin : midHeight;
        outRect.bottom = row == lastRow ? bottomMargin : 0;
    }
}
