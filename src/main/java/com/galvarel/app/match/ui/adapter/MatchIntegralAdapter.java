/*
 * Builds a points table from MatchIntegral items of three types: 0 is a group header with the
 * stage name, 1 is a column title row, and 2 is a team row. The isCsgo flag, fixed at
 * construction, sets the fifth column's title and which value fills that column. Team rows are
 * filled by child index inside integralContainer, so the order of children in the layout is part
 * of the contract.
 */
package com.galvarel.app.match.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchIntegral;

import java.util.ArrayList;

public class MatchIntegralAdapter extends BaseMultiItemQuickAdapter<MatchIntegral, BaseViewHolder> {

    /**
     * True selects the round-difference column; false selects the score column.
     */
    private boolean isCsgo;
    /**
     * The Context parameter is not stored; logo loading uses the base adapter's getContext.
     */
    public MatchIntegralAdapter(Context context,boolean isCsgo) {
        super(new ArrayList());
        this.isCsgo=isCsgo;
        // Each item type is mapped to its layout here; types other than 0, 1 and 2 have no
        // registered layout.
        addItemType(0, R.layout.fragment_integral_group);
        addItemType(1, R.layout.fragment_integral_title);
        addItemType(2, R.layout.fragment_integral_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, MatchIntegral item) {
        if (item.getItemType() == 0) {
            holder.setText(R.id.groupName, item.getShowStageName());
        } else if (item.getItemType() == 1) {
            // The title row only sets the label that depends on isCsgo.
            holder.setText(R.id.tv_title_name,isCsgo?"回合差":"小分");
        } else if (item.getItemType() == 2) {
            // Children by index: 0 is the rank, 1 is a nested layout with logo and name, 2 is the
            // win count, 3 the avg count, 4 the lose count, 5 round difference or score depending
            // on isCsgo, and 6 the total score.
            LinearLayout integralContainer = (LinearLayout) holder.findView(R.id.integralContainer);
            // A layout without integralContainer leaves the row unfilled.
            if (integralContainer == null) {
                return;
            }
            ((TextView) integralContainer.getChildAt(0)).setText(DefaultV.string0("" + item.getRank()));
            ((TextView) integralContainer.getChildAt(2)).setText(item.getWinCount() + "");
            ((TextView) integralContainer.getChildAt(3)).setText(item.getAvgCount() + "");
            ((TextView) integralContainer.getChildAt(4)).setText(item.getLoseCount() + "");
            ((TextView) integralContainer.getChildAt(5)).setText(isCsgo?item.getRoundDif()+"": DefaultV.stringV(item.getScore()));
            ((TextView) integralContainer.getChildAt(6)).setText(item.getTotalScore() + "");
            // Child 1 must be a LinearLayout whose first child is the logo ImageView and whose
            // second is the name TextView.
            ImageView logo = (ImageView) ((LinearLayout) integralContainer.getChildAt(1)).getChildAt(0);
            TextView name = (TextView) ((LinearLayout) integralContainer.getChildAt(1)).getChildAt(1);
            ImgLoadUtil.loadOriginTeamLogo(getContext(), item.getTeamLogo(), logo);
            name.setText(item.getTeamName());
        }
    }
}
