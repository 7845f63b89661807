/*
 * Keeps its own list of items and, on bind, passes each item to a BaseViewHolder together with its
 * position and this adapter. Subclasses supply the holders through onCreateHolder. The adapter
 * calls onBindView once on each new holder before any data is bound. Every mutator ends with
 * notifyDataSetChanged, so each change redraws the whole list.
 */
package com.galvarel.app.base.baselib.base.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final Context context;
    /**
     * The constructor and setData copy the caller's items into this list, so later edits to the
     * caller's list do not reach the adapter.
     */
    private final List<T> datas = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public abstract BaseViewHolder<T> onCreateHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder<T> holder = onCreateHolder(parent, viewType);
        // Runs once per holder, right after it is created and before bind supplies any data.
        holder.onBindView(context);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bind(this, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the backing list itself; editing it skips notifyDataSetChanged, so the view is not
     * told about the change.
     */
    public List<T> getAllData() {
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * A null list empties the adapter instead of throwing.
     */
    public void setData(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
