/*
 * Draws each tab as a freshly inflated view: a selected entry shows the big icon and large label,
 * any other shows the small icon and small label. getView inflates the view and fills it through
 * updateView, and setSelected from TabAdapter runs the same updateView on a view that already
 * exists. selected(position) rewrites the flags and notifies the adapter, which leads back into
 * getView.
 */
package com.galvarel.app.base.baselib.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.TabAdapter;
import com.galvarel.app.baselib.R;

public class MatchLibTabAdapter extends TabAdapter<MatchLibSubTabAdapter.SelectorBean> {

    /**
     * Written by selected() and by updateView whenever it draws a selected entry; it stays 0 while
     * no entry has been drawn selected.
     */
    public int selectPosition = 0;


    /**
     * The selected argument is not read; the look comes only from the item's isSelector flag, and
     * a null view is skipped.
     */
    @Override
    public void setSelected(View view, boolean selected, int position) {
        if (view != null) {
            updateView(view, position);
        }
    }

    public void updateView(View view, int position) {
        ImageView iv_small = view.findViewById(R.id.iv_small);
        ImageView iv_big = view.findViewById(R.id.iv_big);
        RelativeLayout rl_bg = view.findViewById(R.id.rl_bg);
        TextView textView = view.findViewById(R.id.tv_name);
        TextView tv_name_small = view.findViewById(R.id.tv_name_small);


        // Hides all four parts first and then shows only the pair that matches the flag, so the
        // big and small pairs never show together.
        iv_small.setVisibility(View.INVISIBLE);
        iv_big.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        tv_name_small.setVisibility(View.INVISIBLE);
        String tab = getItem(position).tabName;
        textView.setText(DefaultV.stringV(tab));
        textView.setSelected(getItem(position).isSelector);
        tv_name_small.setText(DefaultV.stringV(tab));
        tv_name_small.setSelected(getItem(position).isSelector);
        if (getItem(position).isSelector) {
            iv_big.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            rl_bg.setSelected(true);
        } else {
            iv_small.setVisibility(View.VISIBLE);
            tv_name_small.setVisibility(View.VISIBLE);
            rl_bg.setSelected(false);
        }
        // Icons are chosen by index. For example, a selected entry at index 1 gets icon_nav_lq_sel
        // and sets selectPosition to 1. Indexes above 2 get no setImageResource call at all.
        if (getItem(position).isSelector) {
            selectPosition = position;
            if (position == 0) {
                iv_big.setImageResource(R.drawable.icon_nav_zq_sel);
            } else if (position == 1) {
                iv_big.setImageResource(R.drawable.icon_nav_lq_sel);
            } else if (position == 2) {
                iv_big.setImageResource(R.drawable.icon_nav_dj_sel);
            }
        } else {
            if (position == 0) {
                iv_small.setImageResource(R.drawable.icon_nav_zq);
            } else if (position == 1) {
                iv_small.setImageResource(R.drawable.icon_nav_lanqiu);
            } else if (position == 2) {
                iv_small.setImageResource(R.drawable.icon_nav_dj);
            }
        }
    }

    /**
     * selectPosition is set before the index is checked. An index out of range therefore leaves
     * selectPosition changed and all flags cleared when get throws.
     */
    public void selected(int position) {
        selectPosition = position;
        for (int i = 0; i < this.getList().size(); i++) {
            this.getList().get(i).isSelector = false;
        }
        this.getList().get(position).isSelector = true;
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a new view from the AppUtils context
        // without attaching it to parent.
        View v = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_match_lib_tab_layout, parent, false);
        updateView(v, position);
        return v;
    }
}
