/*
 * A bottom sheet listing strings, one row each, with a cancel text below. A row tap briefly
 * highlights the row, then after 200 ms restores its colour and passes the item and its position
 * through the adapter's item listener to the DialogInterface; this dialog does not dismiss itself
 * on a row tap. The cancel text calls onCancel and then dismisses. Views and the adapter are
 * created in onCreate, so setTvCancelColor only works once the dialog has been shown.
 */
package com.galvarel.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewDialog extends Dialog {
    private List<String> list = new ArrayList<>();
    private Context context;
    private MyAdapter adapter;
    private TextView tvCancel;
    private DialogInterface<String> dialogInterface;

    /**
     * The list is kept by reference and handed to the adapter in onCreate.
     */
    public RecyclerViewDialog(@NonNull Context context, List<String> list) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recycler_view_layout);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full-width window anchored to the bottom, with the dialog_bottom style supplying its
        // enter and exit animations.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        //背景透明
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }

    private void initView() {
        RecyclerView rvShareItem = findViewById(R.id.rv_share_item_info);
        tvCancel = findViewById(R.id.tv_cancel_info_share);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvShareItem.setLayoutManager(layoutManager);
        adapter = new MyAdapter(list);
        rvShareItem.setAdapter(adapter);
        bindEvent();
    }

    private void bindEvent() {
        // Set in onCreate before any row is tapped, so the adapter's listener is always present
        // and row taps always take the highlight path in convert.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (dialogInterface != null) {
                dialogInterface.onItemClick((String) adapter.getItem(position), position);
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (dialogInterface != null) {
                dialogInterface.onCancel();
            }
            dismiss();
        });
    }

    /**
     * Does nothing before onCreate has bound tvCancel, and silently ignores a colour id that
     * cannot be resolved.
     */
    public void setTvCancelColor(@ColorRes int txtColor) {
        if (tvCancel != null) {
            try {
                tvCancel.setTextColor(ContextCompat.getColor(context, txtColor));
            } catch (Exception ex) {

            }
        }
    }

    public void setDialogInterface(DialogInterface<String> dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    static class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        MyAdapter(@Nullable List<String> data) {
            super(R.layout.item_tip_off_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item, final int pos) {
            // Clicks on the text view go through this handler, which shows a highlight and delays
            // the adapter's item listener by 200 ms.
            TextView tvReason = helper.getView(R.id.tv_reason);
            tvReason.setText(item);
            // pos is the position captured when this row was bound; with no item listener set, the
            // tap neither highlights nor reports.
            tvReason.setOnClickListener((view) -> {
                BaseQuickAdapter.OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    tvReason.setTextColor(tvReason.getResources().getColor(R.color.color_theme_text_color));
                    // After 200 ms the text returns to its normal colour and the item listener
                    // fires with this adapter, the tapped view and pos.
                    tvReason.postDelayed(()->{
                        tvReason.setTextColor(tvReason.getResources().getColor(R.color.skin_505B71_CCFFFFFF));
                        listener.onItemClick(this, view, pos);
                    } , 200);
                }
            });
        }
    }
}
