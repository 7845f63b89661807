/*
 * Holds the three data lists of an ExcelPanel by reference and has subclasses supply the views.
 * The panel calls the create and bind methods for the corner, each column title, each row title
 * and each cell. getTopItemCount and getLeftItemCount set the column and row counts. The item
 * getters return null for a missing list or an out-of-range index. Data changes show only after
 * notifyDataSetChanged, which rebuilds the panel this adapter was attached to through setPanel.
 */
package com.galvarel.app.base.baselib.widget.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Data and views of an ExcelPanel: T = top titles (one per column), L = left titles (one per row),
 * M = cells, majorCells.get(row).get(column).
 */
public abstract class BaseExcelPanelAdapter<T, L, M> {
    private final Context context;
    private List<L> leftCells;
    private List<T> topCells;
    private List<List<M>> majorCells;
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private ExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the lists as given, without copying or rebuilding; call notifyDataSetChanged
     * afterwards. The row count comes from leftCells, and cells missing from majorCells read as
     * null.
     */
    public void setAllData(List<L> leftCells, List<T> topCells, List<List<M>> majorCells) {
        this.leftCells = leftCells;
        this.topCells = topCells;
        this.majorCells = majorCells;
    }

    public Context getContext() {
        return context;
    }

    public int getTopItemCount() {
        return topCells == null ? 0 : topCells.size();
    }

    public int getLeftItemCount() {
        return leftCells == null ? 0 : leftCells.size();
    }

    public T getTopItem(int position) {
        return topCells == null || position < 0 || position >= topCells.size() ? null : topCells.get(position);
    }

    public L getLeftItem(int position) {
        return leftCells == null || position < 0 || position >= leftCells.size() ? null : leftCells.get(position);
    }

    public M getMajorItem(int verticalPosition, int horizontalPosition) {
        if (majorCells == null || verticalPosition < 0 || verticalPosition >= majorCells.size()) {
            return null;
        }
        List<M> row = majorCells.get(verticalPosition);
        // A null or short row reads as null for its missing columns.
        return row == null || horizontalPosition < 0 || horizontalPosition >= row.size() ? null : row.get(horizontalPosition);
    }

    /** Whether the row is the last one of the table. */
    public boolean isCellBottomPostion(int verticalPosition) {
        // With 5 rows only row 4 is the bottom; with no rows the comparison is against -1 and no
        // valid row matches.
        return verticalPosition == getLeftItemCount() - 1;
    }

    /** The panel has no load-more header/footer when disabled. */
    public void disableHeader() {
        // Both flags start true, and once disabled there is no way to set them back.
        headerEnabled = false;
    }

    public void disableFooter() {
        footerEnabled = false;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    /**
     * Called by ExcelPanel.setAdapter with the panel, or with null when another adapter replaces
     * this one.
     */
    void setPanel(ExcelPanel panel) {
        this.panel = panel;
    }

    /** Rebuilds the attached panel from the current data. */
    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.rebuild();
        }
    }

    /**
     * The panel creates one holder per cell, column title and row title on every rebuild and
     * always passes viewType 0.
     */
    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * May return null; the panel then leaves the corner empty.
     */
    public abstract View onCreateTopLeftView();
}
