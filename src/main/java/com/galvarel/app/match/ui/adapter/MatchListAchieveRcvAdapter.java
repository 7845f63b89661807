/*
 * Shows each MatchAchieveData as an icon, using the drawable resource id the item carries.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchAchieveData;

import java.util.List;

//赛事列表下的成就适配器
public class MatchListAchieveRcvAdapter extends BaseQuickAdapter<MatchAchieveData, BaseViewHolder> {

    public MatchListAchieveRcvAdapter(List<MatchAchieveData> datas) {
        super(R.layout.match_item_match_list_img, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchAchieveData item, int pos) {
        ImageView iconIv = helper.getView(R.id.iv_item_achieve);
        // The icon is set again on every bind, so a recycled view shows the current row's
        // resource.
        iconIv.setImageResource(item.getResId());
    }
}
