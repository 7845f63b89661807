/*
 * Base holder that inflates its row from a layout resource and remembers the adapter, item and
 * position from its latest bind. bind is package-private, so BaseRecyclerAdapter calls it from
 * this package; it stores that state and then calls onBindData. Clicks on the row go to
 * onItemClick with the last bound item.
 */
package com.galvarel.app.base.baselib.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private final Context context;
    private BaseRecyclerAdapter<T> adapter;
    private T data;
    private int dataPosition;

    public BaseViewHolder(Context context, ViewGroup parent, int res) {
        super(LayoutInflater.from(context).inflate(res, parent, false));
        this.context = context;
        // The lambda reads the data field at click time, so it passes the item from the most
        // recent bind, or null before any bind.
        itemView.setOnClickListener(v -> onItemClick(data));
    }

    void bind(BaseRecyclerAdapter<T> adapter, T data, int position) {
        this.adapter = adapter;
        this.data = data;
        // The position is captured at bind time and does not follow the item if it moves without a
        // rebind.
        this.dataPosition = position;
        onBindData(data);
    }

    /** Called once after the holder is created, before any data is bound. */
    protected void onBindView(Context context) {
    }

    public abstract void onBindData(T data);

    protected void onItemClick(T data) {
    }

    public Context getContext() {
        return context;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public int getDataCount() {
        // Returns 0 until the first bind, because adapter is set only in bind.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public void setVisible(int id) {
        findView(id).setVisibility(View.VISIBLE);
    }

    public void setGone(int id) {
        findView(id).setVisibility(View.GONE);
    }

    public boolean setViewSelectedStatus(int id, boolean selected) {
        findView(id).setSelected(selected);
        // Returns its argument so the caller can use the new state inline.
        return selected;
    }

    public void setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
