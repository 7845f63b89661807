/*
 * Shows a row of tab names. The item whose isSelect is true gets the selected gradient background
 * and white text, and the rest get the unselected background and gray text; select marks one
 * position and redraws the list.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.score.R;

public class DataTabIndicatorAdapter extends BaseQuickAdapter<DataTabIndicatorAdapter.IndicatorBean, BaseViewHolder> {


    public DataTabIndicatorAdapter() {
        super(R.layout.item_data_indicator);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndicatorBean item, int position) {
        TextView tvName = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.tabName);
        // isSelect is a Boolean, so a null value throws here when it is unboxed.
        if (item.isSelect) {
            tvName.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4));
            tvName.setTextColor(SkinCompatResources.getColor(mContext, R.color.white));
        } else {
            tvName.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.common_indicator_gradient_4_un));
            tvName.setTextColor(Color.parseColor("#8d8e90"));
        }
    }


    public void select(int position) {
        // Only the item at position is marked, and a position outside the list leaves none
        // selected; notifyDataSetChanged then rebinds every row.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelect = position == i;
        }
        notifyDataSetChanged();

    }

    public static class IndicatorBean {
        public String tabName;
        public Boolean isSelect;

        public IndicatorBean(String tabName, Boolean isSelect) {
            this.tabName = tabName;
            this.isSelect = isSelect;
        }
    }

}
