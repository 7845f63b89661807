/*
 * Feeds a table widget with one row per BasketFenChaBean. update stores the list and calls
 * notifyDataSetChanged, and getCount sizes the table from that list. getView inflates a row view,
 * or reuses the one passed in, and fills seven text cells: home figures first, then the gap, then
 * away figures. Rows alternate between two skin colors by the parity of their position. The
 * adapter also supplies a fixed header layout and a separate empty-state layout.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.entity.BasketFenChaBean;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class BasKetFenChaAdapter extends BaseTableAdapter {
    private List<BasketFenChaBean> list;

    @Override
    public int getCount() {
        // A list that update has not yet set counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads rows straight from the list by position, so nothing in this adapter
        // depends on this method returning an item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is reused, and a new row is inflated only when none is given. Every
        // cell is rewritten below, so values left over from the previous row do not survive.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.basket_fencha_item_layout, parent, false);
        }

        BasketFenChaBean itemBean = list.get(position);
        // A null entry in the list is drawn with a fresh empty bean, so the cells show whatever
        // that bean's getters return instead of failing.
        if (itemBean == null) {
            itemBean = new BasketFenChaBean();
        }
        LinearLayout ll01 = (LinearLayout) convertView.findViewById(R.id.ll_01);
        LinearLayout ll02 = (LinearLayout) convertView.findViewById(R.id.ll_02);
        TextView tv01 = (TextView) convertView.findViewById(R.id.tv_01);
        TextView tv02 = (TextView) convertView.findViewById(R.id.tv_02);
        TextView tv03 = (TextView) convertView.findViewById(R.id.tv_03);
        TextView tv04 = (TextView) convertView.findViewById(R.id.tv_04);
        TextView tv05 = (TextView) convertView.findViewById(R.id.tv_05);
        TextView tv06 = (TextView) convertView.findViewById(R.id.tv_06);
        TextView tv07 = (TextView) convertView.findViewById(R.id.tv_07);

        tv01.setText(itemBean.getHomeTotal());
        tv02.setText(itemBean.getHomeWin());
        tv03.setText(itemBean.getHomeLose());
        tv04.setText(itemBean.getGap());
        tv05.setText(itemBean.getAwayTotal());
        tv06.setText(itemBean.getAwayWin());
        tv07.setText(itemBean.getAwayLose());

        ll01.setBackgroundColor(position % 2 == 0 ? 0xffffffff : 0xfff6f7f9);
        ll02.setBackgroundColor(position % 2 == 0 ? 0xffffffff : 0xfff6f7f9);


        // Even positions get one skin color and odd positions get the other. Rows 0 and 2 match
        // while row 1 differs, which stripes the table.
        if (position % 2 == 0) {
            ll01.setBackgroundResource(R.color.skin_ffffff_0affffff);
            ll02.setBackgroundResource(R.color.skin_ffffff_0affffff);
        } else {
            ll01.setBackgroundResource(R.color.skin_f6f7f9_14ffffff);
            ll02.setBackgroundResource(R.color.skin_f6f7f9_14ffffff);
        }

        return convertView;
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_view_analysis, parent, false);
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        // The header is inflated only when no earlier view is passed in; otherwise the view passed
        // in is handed back unchanged.
        return convertView == null ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_fencha_head_layout, parent, false) : convertView;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    public void update(List<BasketFenChaBean> goalInfos) {
        // Null input and a list holding only null entries both become an empty list. For example,
        // [null, null] ends with zero rows, while [null, bean] is kept whole and its null row is
        // drawn with an empty bean.
        if (goalInfos == null) {
            goalInfos = new ArrayList<>();
        }
        boolean emptyData = true;
        for (BasketFenChaBean trend : goalInfos) {
            if (trend != null) emptyData = false;
        }
        if (emptyData) {
            goalInfos = new ArrayList<>();
        }

        list = goalInfos;
        notifyDataSetChanged();
    }

}
