/*
 * Binds each OptionPercent to a row with percentage A on the left, percentage B on the right and
 * the option name in the centre, and passes the same two values to a PercentLayout bar.
 */
package com.galvarel.app.match.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.OptionPercent;
import com.galvarel.app.match.widget.PercentLayout;

import java.util.List;

public class PercentListRcvAdapter extends BaseQuickAdapter<OptionPercent, BaseViewHolder> {
    public PercentListRcvAdapter(List<OptionPercent> data) {
        super(R.layout.item_esport_battle_percent_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionPercent item, int position) {
        helper.setText(R.id.tv_percent_left, item.getPercentA());
        helper.setText(R.id.tv_percent_right, item.getPercentB());
        helper.setText(R.id.tv_percent_center, item.getName());
        PercentLayout percentLayout = helper.getView(R.id.layout_percent);
        // The bar gets the same A and B values as the side labels, so the text and the bar always
        // describe the same split.
        percentLayout.setPercent(item.getPercentA(), item.getPercentB());
    }
}
