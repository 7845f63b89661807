/*
 * Renders league filter rows that show each league's name and count. The MatchFilter's selected
 * flag is reflected in the row, the check icon and both text colours. The colours are read through
 * SkinCompatResources, so they follow the active skin.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchFilter;

import java.util.List;

public class MatchFilterRcvAdapter extends BaseQuickAdapter<MatchFilter, BaseViewHolder> {

    public MatchFilterRcvAdapter(List<MatchFilter> list) {
        super(R.layout.match_item_filter, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchFilter item, int pos) {
        // Selection is pushed onto the row and the check icon on every bind, so selector drawables
        // follow the item and not a recycled holder.
        helper.itemView.setSelected(item.isSelected());

        helper.setText(R.id.tv_filter_name, item.getLeagueName());
        // The empty-string prefix turns the int into text. Passing the int alone would choose the
        // overload that treats it as a string resource id.
        helper.setText(R.id.tv_filter_num, "" + item.getNumber());
        ImageView ic_check = helper.getView(R.id.ic_check);
        TextView tv_filter_name = helper.getView(R.id.tv_filter_name);
        TextView tv_filter_num = helper.getView(R.id.tv_filter_num);
        ic_check.setSelected(item.isSelected());
        // Selected rows colour the name and count alike. Unselected rows use different colours for
        // the name and the count.
        if (item.isSelected()) {
            tv_filter_name.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_67B6FF_A4D3FF));
            tv_filter_num.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_67B6FF_A4D3FF));
        } else {
            tv_filter_name.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));
            tv_filter_num.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_d0d7e5_4cffffff));
        }
    }
}
