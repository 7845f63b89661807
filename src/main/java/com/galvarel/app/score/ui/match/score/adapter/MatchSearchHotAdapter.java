/*
 * Shows hot search terms as chips whose item view is itself the TextView, so it is cast and bound
 * directly. Names go through SubStringUtil with a limit of 6, and the first three positions are
 * marked selected. Background and text colour come from SkinCompatResources so the active skin
 * applies.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.score.R;

import java.util.ArrayList;

public class MatchSearchHotAdapter extends BaseQuickAdapter<HotSearch, BaseViewHolder> {

    public MatchSearchHotAdapter() {
        super(R.layout.item_match_search_hot, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearch item, int pos) {
        TextView tv = (TextView) helper.itemView;
        tv.setText(SubStringUtil.subStringWithEnd(item.getName(), 6));
        // Selected is true for positions 0, 1 and 2 only.
        tv.setSelected(pos < 3);

        // Background and colour are reapplied on every bind so a recycled chip picks up the active
        // skin's resources.
        tv.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.bg_search_item_grey));

        tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));


    }

}
