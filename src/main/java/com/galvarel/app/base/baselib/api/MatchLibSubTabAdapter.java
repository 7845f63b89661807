/*
 * Binds tab entries, each a name plus a selected flag, to list rows: the row's text and background
 * follow the flag, with btn_zlk for a selected entry and btn_zlk_2 otherwise. selected(position)
 * clears every flag, sets the one at position and redraws every row, so after that call exactly
 * one entry shows as selected.
 */
package com.galvarel.app.base.baselib.api;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.baselib.R;

public class MatchLibSubTabAdapter extends BaseQuickAdapter<MatchLibSubTabAdapter.SelectorBean, BaseViewHolder> {

    public static class SelectorBean {
        public String tabName;
        public boolean isSelector;

        public SelectorBean(String tabName, boolean isSelector) {
            this.tabName = tabName;
            this.isSelector = isSelector;
        }
    }

    public MatchLibSubTabAdapter() {
        super(R.layout.item_match_lib_sub_tab_layout);
    }

    /**
     * Reads both the background and the text state from item.isSelector, so a row changes look
     * only after its flag changes and the adapter redraws it.
     */
    @Override
    protected void convert(BaseViewHolder helper, SelectorBean item, int pos) {
        TextView textView = helper.getView(R.id.tv_name);
        RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
        textView.setSelected(item.isSelector);
        if (item.isSelector) {
            rl_bg.setBackgroundResource(R.drawable.btn_zlk);
        } else {
            rl_bg.setBackgroundResource(R.drawable.btn_zlk_2);
        }
        textView.setText(item.tabName);
        textView.setSelected(item.isSelector);
    }

    /**
     * position must lie in 0..size-1; an empty list or an index out of range makes get throw
     * IndexOutOfBoundsException after the flags are already cleared.
     */
    public void selected(int position) {
        for (int i = 0; i < this.getData().size(); i++) {
            this.getData().get(i).isSelector = false;
        }
        this.getData().get(position).isSelector = true;
        this.notifyDataSetChanged();
    }
}
