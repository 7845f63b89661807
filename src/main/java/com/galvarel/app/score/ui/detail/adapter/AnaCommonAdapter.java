/*
 * Base class for analysis tables that have a header row. It keeps the item list and inflates
 * content and header views from layout ids that subclasses supply. Binding is handed off to the
 * abstract setView and setHeadView. updateData replaces the list and notifies the table. getData
 * never returns null. millisToDate turns epoch-millisecond strings into short dates for
 * subclasses.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AnaCommonAdapter<T> extends BaseTableAdapter {

    protected List<T> list;

    @Override
    public T getItem(int position) {
        // A null list is guarded, but the position range is not.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getContentViewLayoutId(), parent, false);
        }
        // Recycled views are passed back in, so a subclass must set every field it touches on each
        // call.
        setView(position, convertView, parent, list.get(position));
        return convertView;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getHeadViewLayoutId(), parent, false);
        }
        setHeadView(convertView, parent);
        return convertView;
    }


    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    /**
     * Null is stored as an empty list rather than kept as null.
     */
    public void updateData(List<T> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the stored list itself when one is set. The empty fallback is not stored.
        return list == null ? new ArrayList<>() : list;
    }

    protected abstract int getContentViewLayoutId();

    protected abstract int getHeadViewLayoutId();

    protected abstract void setHeadView(View view, ViewGroup parent);

    protected abstract void setView(int position, View convertView, ViewGroup parent, T item);

    /**
     * Parses the string as epoch milliseconds and formats it as yy/MM/dd in the default time zone,
     * so "0" gives 70/01/01 under UTC. A null or non-numeric string throws inside the try and
     * yields "".
     */
    protected String millisToDate(String str) {
        String dateString = "";
        try {
            Date date = new Date(Long.valueOf(str));
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }
}
