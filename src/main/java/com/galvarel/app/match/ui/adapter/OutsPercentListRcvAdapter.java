/*
 * Binds one row per option as a two-sided percentage bar, with the option name in the middle and a
 * label on each side. setParams turns the eSport category and both camps into gradient colours for
 * the bar. Call it before binding, since the colour fields are otherwise 0. The bar always gets
 * the raw A and B strings, while the side labels show either those strings or, with showPercent
 * on, each side's share of the total.
 */
package com.galvarel.app.match.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ArithUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.OptionPercent;
import com.galvarel.app.match.util.MatchUtil;
import com.galvarel.app.match.widget.PercentLayout;

import java.util.List;

public class OutsPercentListRcvAdapter extends BaseQuickAdapter<OptionPercent, BaseViewHolder> {
    private boolean showPercent;
    private int leftStartColor;
    private int leftEndColor;
    private int rightStartColor;
    private int rightEndColor;

    public OutsPercentListRcvAdapter(List<OptionPercent> data) {
        super(R.layout.item_esport_battle_percent_layout, data);
    }

    public void setParams(int eSportCatType, int aCamp, int bCamp) {
        leftStartColor = MatchUtil.getCampStartColor(eSportCatType, aCamp);
        leftEndColor = MatchUtil.getCampEndColor(eSportCatType, aCamp);
        rightStartColor = MatchUtil.getCampStartColor(eSportCatType, bCamp);
        rightEndColor = MatchUtil.getCampEndColor(eSportCatType, bCamp);
    }

    /**
     * Read on each bind, so only rows bound after the call use the new mode.
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OptionPercent item, int pos) {
        helper.setText(R.id.tv_percent_center, item.getName());
        PercentLayout layout_percent = helper.getView(R.id.layout_percent);
        layout_percent.setLeftColor(leftStartColor, leftEndColor);
        layout_percent.setRightColor(rightStartColor, rightEndColor);


        layout_percent.setPercent(item.getPercentA(), item.getPercentB());
        float percentA = StringParser.toFloat(item.getPercentA());
        float percentB = StringParser.toFloat(item.getPercentB());
        String percentAStr, percentBStr;
        if (showPercent) {
            // Both sides at zero would divide by zero, so both labels show 0%.
            if (percentA + percentB == 0) {
                percentAStr = "0%";
                percentBStr = "0%";
            } else {
                // Side A is divided by the total and side B takes the rest, e.g. A=3 and B=1 give
                // 0.75 and 0.25 before scaling by 100.
                String rateA = ArithUtil.divUp(percentA, (percentA + percentB), 2);
                percentAStr = ArithUtil.mul(rateA, 100, 0) + "%";
                // B's label comes from 1 minus A's rounded rate rather than a second division, so
                // the two labels stay complementary whatever rounding divUp applies.
                percentBStr = ArithUtil.mul(ArithUtil.sub(1, rateA), 100, 0) + "%";
            }
        } else {
            // With showPercent off, the raw strings are shown unchanged, e.g. 3 and 1 stay 3 and
            // 1.
            percentAStr = item.getPercentA();
            percentBStr = item.getPercentB();
        }
        helper.setText(R.id.tv_percent_left, percentAStr);
        helper.setText(R.id.tv_percent_right, percentBStr);
    }
}
