/*
 * Turns a list of rows of TableCell into text views inside the given container. Setters only store
 * options and return this for chaining. show() then measures a width for each column, splits each
 * row into a fixed left part and a part inside a horizontal scroll view, and replaces any table it
 * built earlier. Cell text, colours, width and height come from the stored options, with a cell's
 * own background and width taking priority.
 */
package com.galvarel.app.base.common.widget.locktableview3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvarel.app.base.common.widget.locktableview2.TableCell;

import java.util.ArrayList;

/**
 * A table built into the given container: the first row is the head, the other rows the content.
 * With the first column locked, it stays in place while the other columns scroll sideways (head
 * and content together). Column widths follow the longest text, kept between the min and max
 * width unless fixed by {@link #setColumnWidth} or by a cell's own width.
 */
public class LockTableView {
    private final Context context;
    private final LinearLayout container;
    private ArrayList<ArrayList<TableCell>> tableDatas;
    /**
     * When true, column 0 of every row goes into a separate vertical layout outside the horizontal
     * scroll view.
     */
    private boolean lockFristColumn = true;
    /**
     * Only decides whether row 0 is styled as the head, using the head text colour and head
     * background. It has no effect on vertical scrolling.
     */
    private boolean lockFristRow = true;
    private int maxColumnWidth = Integer.MAX_VALUE;
    private int minColumnWidth;
    private int minRowHeight;
    private int maxRowHeight = Integer.MAX_VALUE;
    /**
     * Widths fixed per column. Any stored value of 0 or more replaces the measured width, and a
     * missing column reads as −1.
     */
    private final SparseIntArray columnWidths = new SparseIntArray();
    private int textViewSize = 14;
    private int tableHeadTextColor;
    private int tableContentTextColor;
    private int fristRowBackGroudColor;
    private int cellPadding;
    /**
     * Shown in place of any cell whose combined text is empty or null.
     */
    private String nullableString = "N/A";
    private int onItemSeletor;
    private LinearLayout tableView;

    public LockTableView(Context context, LinearLayout container, ArrayList<ArrayList<TableCell>> tableDatas) {
        this.context = context;
        this.container = container;
        this.tableDatas = tableDatas;
    }

    public LockTableView setLockFristColumn(boolean lock) {
        lockFristColumn = lock;
        return this;
    }

    public LockTableView setLockFristRow(boolean lock) {
        lockFristRow = lock;
        return this;
    }

    public LockTableView setMaxColumnWidth(int width) {
        maxColumnWidth = width;
        return this;
    }

    public LockTableView setMinColumnWidth(int width) {
        minColumnWidth = width;
        return this;
    }

    public LockTableView setMinRowHeight(int height) {
        minRowHeight = height;
        return this;
    }

    public LockTableView setMaxRowHeight(int height) {
        maxRowHeight = height;
        return this;
    }

    public LockTableView setColumnWidth(int column, int width) {
        columnWidths.put(column, width);
        return this;
    }

    public LockTableView setTextViewSize(int sp) {
        textViewSize = sp;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        tableHeadTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        tableContentTextColor = colorRes;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        fristRowBackGroudColor = colorRes;
        return this;
    }

    public LockTableView setCellPadding(int padding) {
        cellPadding = padding;
        return this;
    }

    public LockTableView setNullableString(String nullableString) {
        this.nullableString = nullableString;
        return this;
    }

    /** Colour resource a content row shows while pressed. */
    public LockTableView setOnItemSeletor(int colorRes) {
        onItemSeletor = colorRes;
        return this;
    }

    public void setTableDatas(ArrayList<ArrayList<TableCell>> tableDatas) {
        this.tableDatas = tableDatas;
        show();
    }

    public LockTableView show() {
        // Removes only the layout this object added, so repeated show() or setTableDatas calls
        // never stack tables, and other children of the container stay.
        if (tableView != null) container.removeView(tableView);
        tableView = new LinearLayout(context);
        tableView.setOrientation(LinearLayout.VERTICAL);
        container.addView(tableView);
        // With no data, the container keeps a new empty table layout.
        if (tableDatas == null || tableDatas.isEmpty()) return this;
        int columns = 0;
        // Rows may have different lengths, so the column count is the longest row, and shorter
        // rows simply end early.
        for (ArrayList<TableCell> row : tableDatas) columns = Math.max(columns, row.size());
        int[] widths = new int[columns];
        for (int c = 0; c < columns; c++) widths[c] = columnWidth(c);
        // 1 sends column 0 to the fixed part, and 0 puts every column in the scrolling part.
        int firstScrolling = lockFristColumn ? 1 : 0;
        LinearLayout fixed = new LinearLayout(context);
        fixed.setOrientation(LinearLayout.VERTICAL);
        LinearLayout scrolling = new LinearLayout(context);
        scrolling.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < tableDatas.size(); r++) {
            ArrayList<TableCell> row = tableDatas.get(r);
            boolean head = r == 0 && lockFristRow;
            LinearLayout scrollRow = new LinearLayout(context);
            for (int c = 0; c < row.size(); c++) {
                TextView cell = cell(row.get(c), head, widths[c]);
                if (c < firstScrolling) fixed.addView(cell);
                else scrollRow.addView(cell);
            }
            // The pressed-state highlight goes only on the scrolling part of content rows, so a
            // locked first cell does not light up.
            if (!head && onItemSeletor != 0) {
                StateListDrawable selector = new StateListDrawable();
                selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ContextCompat.getColor(context, onItemSeletor)));
                scrollRow.setBackground(selector);
            }
            scrolling.addView(scrollRow);
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(scrolling);
        LinearLayout body = new LinearLayout(context);
        body.addView(fixed);
        // The fixed column keeps its natural width, and weight 1 gives the scroll view all the
        // remaining width.
        body.addView(scrollView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tableView.addView(body);
        return this;
    }

    private String text(TableCell cell) {
        String text = cell.getText();
        if (!TextUtils.isEmpty(cell.getSecondText())) {
            // Joins the two texts with two spaces, so "12" and "A" show as "12  A". A null first
            // text with a second text gives "  A".
            text = (text == null ? "" : text) + "  " + cell.getSecondText();
        }
        return TextUtils.isEmpty(text) ? nullableString : text;
    }

    private int columnWidth(int column) {
        // A width set with setColumnWidth is used as given, without the min and max limits.
        int fixed = columnWidths.get(column, -1);
        if (fixed >= 0) return fixed;
        TextView probe = new TextView(context);
        probe.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        float max = 0;
        for (ArrayList<TableCell> row : tableDatas) {
            if (column < row.size()) max = Math.max(max, probe.getPaint().measureText(text(row.get(column))));
        }
        // Widest text plus padding on both sides, limited by the max and then raised to the min,
        // so the min wins if it is larger. Example: 80.6 px of text with padding 10 gives 100;
        // with min 120 and max 200 the result is 120.
        return Math.max(minColumnWidth, Math.min(maxColumnWidth, (int) max + cellPadding * 2));
    }

    private TextView cell(TableCell data, boolean head, int columnWidth) {
        TextView textView = new TextView(context);
        textView.setText(text(data));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        textView.setGravity(data.getGravity());
        textView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int color = head ? tableHeadTextColor : tableContentTextColor;
        if (color != 0) textView.setTextColor(ContextCompat.getColor(context, color));
        // The cell's own colour wins, then the head colour for the head row. A content cell
        // without its own colour gets no background.
        int background = data.getBackgropColor() != 0 ? data.getBackgropColor() : head ? fristRowBackGroudColor : 0;
        if (background != 0) textView.setBackgroundColor(ContextCompat.getColor(context, background));
        // A cell with a positive width of its own ignores its column's width.
        int width = data.getWidth() > 0 ? (int) data.getWidth() : columnWidth;
        textView.setMinHeight(minRowHeight);
        textView.setMaxHeight(maxRowHeight);
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
