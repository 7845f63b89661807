/*
 * Base adapter for tab lists that keeps its items in a list and answers counts and lookups without
 * failing when the list is null. Selection styling is left to subclasses through setSelected, with
 * setReselected as an optional hook.
 */
package com.galvarel.app.base.common.widget;

import android.view.View;
import android.widget.BaseAdapter;

import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.List;

public abstract class TabAdapter<T> extends BaseAdapter {
    protected List<T> list;

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null; asking for position 3 in a three-item list gives
        // null.
        if (list == null || list.size() <= position || position < 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void setSelected(View view, boolean isSelect, int position);

    public void setReselected(View view, boolean isSelect, int position) {

    }


    public void setData(List<T> data) {
        this.list = DefaultV.listV(data);
        // Tells attached views to rebuild from the new list.
        this.notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }
}
