/*
 * Sets up a horizontal RecyclerView with a quick adapter whose rows are bound by the subclass's
 * setItem. On first use the constructor installs a horizontal LinearLayoutManager and builds the
 * adapter. When headLayoutId is non-zero, it also inflates a header, passes it to setHead and adds
 * it. If the RecyclerView already has an adapter, only that adapter's data is replaced.
 */
package com.galvarel.app.live.ui.adapter.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class HorizentalRecycleViewGroupHelper<T> {

    protected RecyclerView recyclerView;
    protected OnAnchorItemClickListener<T> listener;
    protected Context context;
    protected AnchorGroupAdapter adapter;

    public HorizentalRecycleViewGroupHelper(
            RecyclerView recyclerView, List<T> data, OnAnchorItemClickListener<T> listener) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.listener = listener;

        // The existing adapter must be an AnchorGroupAdapter. Being an inner class, it keeps
        // calling setItem on the helper that created it, not on this one.
        if (recyclerView.getAdapter() != null) {
            adapter = (AnchorGroupAdapter) recyclerView.getAdapter();
            adapter.setNewData(data);

        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
            // itemLayoutId and headLayoutId are called from this constructor before any subclass
            // constructor body runs, so they must not read subclass fields.
            adapter = new AnchorGroupAdapter(itemLayoutId(), data);
            if (headLayoutId() != 0) {
                View headView =
                        LayoutInflater.from(context)
                                .inflate(headLayoutId(), recyclerView, false);
                setHead(headView);
                if (headView != null) {
                    // 设置头布局
                    adapter.addHeaderView(headView);
                }
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public abstract int itemLayoutId();

    public abstract int headLayoutId();

    public abstract void setHead(View head);

    public abstract void setItem(BaseViewHolder helper, T item, int pos);

    public class AnchorGroupAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        public AnchorGroupAdapter(int layoutResId, @Nullable List<T> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item, int pos) {
            setItem(helper, item, pos);
        }
    }
}
