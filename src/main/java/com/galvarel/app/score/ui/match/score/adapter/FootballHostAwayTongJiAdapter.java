/*
 * Binds one row of a home-versus-away statistic from a FootballHostAwayValueBean. The home side
 * gets a left bar and value, the label sits in the middle, and the away side gets a right bar and
 * value. Each bar is filled by its percentage and tinted with the bean's color only when there is
 * something to show.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.FootballHostAwayValueBean;
import com.galvarel.app.base.baselib.widget.PercentLineView;
import com.galvarel.app.score.R;

public class FootballHostAwayTongJiAdapter extends BaseQuickAdapter<FootballHostAwayValueBean, BaseViewHolder> {

    public FootballHostAwayTongJiAdapter() {
        super(R.layout.item_football_percent_line);
    }


    @Override
    protected void convert(BaseViewHolder helper, FootballHostAwayValueBean item, int pos) {


        PercentLineView percentLineViewLeft = (PercentLineView) helper.itemView.findViewById(R.id.percentLineView_left);
        percentLineViewLeft.setPercent(item.getHostPercent());
        // The bean's color is used only when the percent is positive and the text value is not
        // "0.0". Otherwise a fixed pale color is set, which also resets a recycled view that
        // previously showed a colored bar.
        if (item.getHostPercent() > 0 && !"0.0".equalsIgnoreCase(item.getHostValue())) {
            percentLineViewLeft.setStartColor(item.getStartColorLeft());
        } else {
            percentLineViewLeft.setStartColor(Color.parseColor("#f2f4f9"));
        }
        helper.setText(R.id.tv_left_value, item.getHostValue());
        helper.setText(R.id.tv_score_type, item.getDes());

        PercentLineView percentLineViewRight = (PercentLineView) helper.itemView.findViewById(R.id.percentLineView_right);
        percentLineViewRight.setPercent(item.getAwayPercent());
        // Same rule as the host side, using the away percent, away value and right start color.
        if (item.getAwayPercent() > 0 && !"0.0".equalsIgnoreCase(item.getAwayValue())) {

            percentLineViewRight.setStartColor(item.getStartColorRight());
        } else {
            percentLineViewRight.setStartColor(Color.parseColor("#f2f4f9"));
        }
        helper.setText(R.id.tv_right_value, item.getAwayValue());
    }
}
