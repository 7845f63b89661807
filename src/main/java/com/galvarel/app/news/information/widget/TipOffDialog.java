/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists ReportAuthorReason rows
 * in a RecyclerView and turns row and cancel taps into DialogInterface calls. The reasons live in
 * one list owned by the dialog: setDate refills it in place, and onCreate hands that same object
 * to createAdapter, which subclasses override to change how rows look. setDate and
 * setDialogInterface may be called before or after the dialog is shown, because the adapter and
 * the listener are null-checked wherever they are used.
 */
package com.galvarel.app.news.information.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.personal.adapter.TipOffAdapter;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing report reasons; a tap goes to the DialogInterface with the reason and its
 * position, the cancel row calls onCancel and closes.
 */
public class TipOffDialog extends Dialog {

    /**
     * Final and only refilled in place, so the reference handed to createAdapter in onCreate stays
     * the object that setDate edits.
     */
    private final List<ReportAuthorReason> list = new ArrayList<>();
    private BaseQuickAdapter<ReportAuthorReason, ?> adapter;
    private DialogInterface<ReportAuthorReason> dialogInterface;

    public TipOffDialog(@NonNull Context context) {
        super(context, R.style.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_off);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        RecyclerView rvTipOff = findViewById(R.id.rvTipOff);
        rvTipOff.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter(list);
        rvTipOff.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The bound check drops a tap whose position no longer exists in list, for example
            // after setDate has shrunk it.
            if (dialogInterface != null && position < list.size()) {
                dialogInterface.onItemClick(list.get(position), position);
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            if (dialogInterface != null) {
                dialogInterface.onCancel();
            }
            // Dismisses even when no listener is set; onCancel runs first, while the dialog is
            // still showing.
            dismiss();
        });
    }

    /**
     * Hook for subclasses: whatever adapter is returned receives the dialog's own list and the
     * click handling set up in onCreate.
     */
    protected BaseQuickAdapter<ReportAuthorReason, ?> createAdapter(List<ReportAuthorReason> data) {
        return new TipOffAdapter(data);
    }

    public void setDate(List<ReportAuthorReason> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // The adapter is null until onCreate runs, so data set before the first show is only
        // stored and appears once the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list rather than a copy; changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<ReportAuthorReason> getList() {
        return list;
    }

    public void setDialogInterface(DialogInterface<ReportAuthorReason> dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
