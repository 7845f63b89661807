/*
 * Binds tennis match statistics rows: each row shows the left and right values with their units
 * and a stat name, plus two bars that split a fixed width in proportion to the two values.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.api.entity.TennisMatchStatisticsUD;
import com.galvarel.app.score.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class TennisMatchStatisticsAdapter extends BaseQuickAdapter<TennisMatchStatisticsUD, BaseViewHolder> {

    public TennisMatchStatisticsAdapter() {
        super(R.layout.tennis_match_statistics, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TennisMatchStatisticsUD item, int pos) {
        helper.<TextView>getView(R.id.tv_left).setText(item.getLeft() + item.getLeftUnit());
        helper.<TextView>getView(R.id.tv_right).setText(item.getRight() + item.getRightUnit());
        helper.<TextView>getView(R.id.tv_name).setText(item.getName());

        // Each bar's share comes from half of the screen width after 30dp is taken off. For
        // example, a 1080px screen at density 3 gives (1080 - 90) / 2 = 495px.
        int widthAll = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(30)) / 2;
        // A zero total would make the divisions below divide by zero, so both bars then fall back
        // to zero width.
        if (item.getLeft() + item.getRight() != 0) {
            // Integer division truncates. For left 3 and right 1 with 495px, the widths are
            // 3*495/4 = 371 and 1*495/4 = 123.
            int leftW = (item.getLeft() * widthAll / (item.getLeft() + item.getRight()));
            helper.getView(R.id.tv_leftWidth).setLayoutParams(
                    new LinearLayout.LayoutParams(leftW, DensityUtil.dp2px(4)));

            int rightW = (item.getRight() * widthAll / (item.getLeft() + item.getRight()));
            helper.getView(R.id.tv_rightWidth).setLayoutParams(
                    new LinearLayout.LayoutParams(rightW, DensityUtil.dp2px(4)));
        } else {
            helper.getView(R.id.tv_leftWidth).setLayoutParams(
                    new LinearLayout.LayoutParams(0, DensityUtil.dp2px(4)));
            helper.getView(R.id.tv_rightWidth).setLayoutParams(
                    new LinearLayout.LayoutParams(0, DensityUtil.dp2px(4)));
        }
    }
}
