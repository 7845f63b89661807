/*
 * Shows anchor records grouped by date: each outer row holds a date label and a horizontal list
 * fed by AnchorRecordSubAdapter. Binding first sets spacing by row position, with a top margin on
 * the first row's line view and bottom padding on the last row. It then fills the nested list and
 * reuses that list's layout manager, adapter and click listener across recycles. Taps inside a
 * nested list are passed on to this adapter's item-child-click listener.
 */
package com.galvarel.app.news.information.ui.personal.adapter.anchor;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorRecordGroup;
import com.galvarel.app.news.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecordNewAdapter extends BaseQuickAdapter<AnchorRecordGroup, BaseViewHolder> {

    /**
     * Pixel sizes are read once from the dp_20 and dp_8 dimensions, so binding does no resource
     * lookups.
     */
    private int topMargin;
    private int bottomPadding;

    private Context context;

    public Context getContext() {
        return context;
    }

    public AnchorRecordNewAdapter(Context context, List<AnchorRecordGroup> data) {
        super(R.layout.item_anchor_record_layout, data);
        this.context = context;
        topMargin = (int) context.getResources().getDimension(R.dimen.dp_20);
        bottomPadding = (int) context.getResources().getDimension(R.dimen.dp_8);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorRecordGroup item, int pos) {
        // The line view is optional here, and the cast below assumes its parent is a FrameLayout.
        View view = helper.getView(R.id.iv_line);

        if (view != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

            // Both branches assign a margin because a recycled holder may have been bound as the
            // first row before.
            if (pos == 0) {
                params.topMargin = topMargin;
            } else {
                params.topMargin = 0;
            }
            view.setLayoutParams(params);
        }

        // In a list of 5 rows only pos 4 gets the bottom padding; every other row is set back to 0
        // for the same recycling reason.
        if (getItemCount() > 0 && pos == getItemCount() - 1) {
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(), helper.itemView.getPaddingRight(), bottomPadding);
        } else {
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(), helper.itemView.getPaddingRight(), 0);
        }

        setView(helper, item, pos);
    }

    private void setView(BaseViewHolder helper, AnchorRecordGroup item, int pos) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_date, item.getDate());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // The layout manager and adapter are created once per RecyclerView and kept when the
        // holder is rebound, so scrolling the outer list does not rebuild the nested ones.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        AnchorRecordSubAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new AnchorRecordSubAdapter(context, new ArrayList<>());
            recyclerView.setAdapter(adapter);
        } else {
            // The cast relies on this method being the only place that sets an adapter on this
            // RecyclerView.
            adapter = (AnchorRecordSubAdapter) recyclerView.getAdapter();
        }

        // The listener is attached once and reads getOnItemChildClickListener() at tap time, so a
        // listener set on this adapter later still gets taps; it receives the nested adapter and
        // the nested position, not this adapter and the outer position.
        if (adapter.getOnItemClickListener() == null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(adapter, view, position);
                    }
                }
            });
        }

        // The nested data is replaced with this group's list on every bind, because a reused
        // adapter still holds the previous group's records.
        adapter.setNewData(item.getList());
        adapter.notifyDataSetChanged();
    }
}
