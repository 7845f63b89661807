/*
 * Builds a frozen-pane table from plain layouts. A header strip holds a fixed corner and a
 * horizontally scrolling title row; below it, a vertical ScrollView holds the row titles beside a
 * horizontally scrolling block of cell rows. rebuild asks the adapter for every view at once and
 * measures each at its natural size. Each column gets the widest width among its views and each
 * row the tallest height. Two scroll listeners keep the title row and the cells at the same
 * horizontal offset, and the row titles scroll vertically with the cells because both sit in one
 * ScrollView.
 */
package com.galvarel.app.base.baselib.widget.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Table with a fixed top-left corner, a header row that scrolls horizontally with the cells and a left column
 * that scrolls vertically with them. Columns take the width of their widest view, rows the height of their
 * tallest one. Views come from a BaseExcelPanelAdapter; adapter.notifyDataSetChanged() rebuilds the table.
 */
public class ExcelPanel extends LinearLayout {
    private final FrameLayout topLeftContainer;
    private final HorizontalScrollView topScroll;
    private final LinearLayout topRow;
    private final LinearLayout leftColumn;
    private final HorizontalScrollView contentScroll;
    private final LinearLayout contentTable;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;
    /**
     * Last horizontal offset copied between the two scroll views. Both listeners share it, so a
     * copied scroll does not echo back.
     */
    private int lastScrollX;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        topLeftContainer = new FrameLayout(context);
        topScroll = new HorizontalScrollView(context);
        topScroll.setHorizontalScrollBarEnabled(false);
        topRow = new LinearLayout(context);
        topScroll.addView(topRow);
        header.addView(topLeftContainer);
        header.addView(topScroll, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView bodyScroll = new ScrollView(context);
        bodyScroll.setVerticalScrollBarEnabled(false);
        LinearLayout body = new LinearLayout(context);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        contentScroll = new HorizontalScrollView(context);
        contentScroll.setHorizontalScrollBarEnabled(false);
        contentTable = new LinearLayout(context);
        contentTable.setOrientation(VERTICAL);
        contentScroll.addView(contentTable);
        body.addView(leftColumn);
        body.addView(contentScroll, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bodyScroll.addView(body);
        addView(bodyScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The header row follows the horizontal scroll of the cells, and the other way round.
        contentScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // Tree scroll callbacks fire for any scroll in the window, so only a real change in
            // this view's offset is copied. Scrolling the cells to 120 sets lastScrollX to 120 and
            // moves the title row; the title row's callback then sees 120 and does nothing.
            if (contentScroll.getScrollX() != lastScrollX) {
                lastScrollX = contentScroll.getScrollX();
                topScroll.scrollTo(contentScroll.getScrollX(), 0);
            }
        });
        topScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (topScroll.getScrollX() != lastScrollX) {
                lastScrollX = topScroll.getScrollX();
                contentScroll.scrollTo(topScroll.getScrollX(), 0);
            }
        });
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        // The old adapter is detached so its notifyDataSetChanged no longer rebuilds this panel.
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.setPanel(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setPanel(this);
        }
        rebuild();
    }

    void rebuild() {
        // Every rebuild starts from empty containers; with no adapter the panel stays blank.
        topLeftContainer.removeAllViews();
        topRow.removeAllViews();
        leftColumn.removeAllViews();
        contentTable.removeAllViews();
        if (adapter == null) {
            return;
        }
        int columns = adapter.getTopItemCount();
        int rows = adapter.getLeftItemCount();

        // All views are created eagerly with no recycling: a table of r rows and c columns needs
        // r*c + r + c holders plus the corner on every rebuild.
        View topLeft = adapter.onCreateTopLeftView();
        View[] tops = new View[columns];
        for (int c = 0; c < columns; c++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, 0);
            adapter.onBindTopViewHolder(holder, c);
            tops[c] = holder.itemView;
        }
        View[] lefts = new View[rows];
        View[][] cells = new View[rows][columns];
        LinearLayout[] rowLayouts = new LinearLayout[rows];
        for (int r = 0; r < rows; r++) {
            RecyclerView.ViewHolder holder = adapter.onCreateLeftViewHolder(leftColumn, 0);
            adapter.onBindLeftViewHolder(holder, r);
            lefts[r] = holder.itemView;
            // Each row gets its own horizontal LinearLayout, so the rows stack inside the vertical
            // contentTable.
            rowLayouts[r] = new LinearLayout(getContext());
            for (int c = 0; c < columns; c++) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(rowLayouts[r], 0);
                adapter.onBindCellViewHolder(cell, r, c);
                cells[r][c] = cell.itemView;
            }
        }

        // Sizes: column width = widest of title and cells, row height = tallest of left title and cells.
        int leftWidth = measureWidth(topLeft);
        // measureWidth also measures each view. The heights read further down are valid only
        // because every view has already passed through it here.
        for (View left : lefts) {
            leftWidth = Math.max(leftWidth, measureWidth(left));
        }
        int[] widths = new int[columns];
        for (int c = 0; c < columns; c++) {
            widths[c] = measureWidth(tops[c]);
            for (int r = 0; r < rows; r++) {
                // Example: a title 80 wide over cells 60 and 120 wide makes the column 120 wide.
                widths[c] = Math.max(widths[c], measureWidth(cells[r][c]));
            }
        }
        // Title row height is the tallest of the corner and the column titles; the corner was
        // already measured above.
        int topHeight = topLeft == null ? 0 : topLeft.getMeasuredHeight();
        for (View top : tops) {
            topHeight = Math.max(topHeight, top.getMeasuredHeight());
        }

        if (topLeft != null) {
            // The corner takes the row-title column's width and the title row's height so the four
            // panes line up.
            topLeftContainer.addView(topLeft, new FrameLayout.LayoutParams(leftWidth, topHeight));
        }
        for (int c = 0; c < columns; c++) {
            topRow.addView(tops[c], new LayoutParams(widths[c], topHeight));
        }
        for (int r = 0; r < rows; r++) {
            // Row height example: a row title 40 high beside cells 30 and 56 high gives 56 to the
            // title and to every cell in that row.
            int height = lefts[r].getMeasuredHeight();
            for (int c = 0; c < columns; c++) {
                height = Math.max(height, cells[r][c].getMeasuredHeight());
            }
            leftColumn.addView(lefts[r], new LayoutParams(leftWidth, height));
            for (int c = 0; c < columns; c++) {
                rowLayouts[r].addView(cells[r][c], new LayoutParams(widths[c], height));
            }
            contentTable.addView(rowLayouts[r]);
        }
    }

    private static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }
        // UNSPECIFIED lets each view report its natural size with no limit from the panel.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
