/*
 * Binds HistoryPercent items to rows that compare a left and a right value with text labels and a
 * RecentPercentLayout bar. The item's showValue flag decides whether the labels show raw values or
 * percentages and how the bar presents them. The centre shows either plain text or a select group
 * reading "selectStr>selectNum".
 */
package com.galvarel.app.match.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.HistoryPercent;
import com.galvarel.app.match.widget.RecentPercentLayout;

public class RecentPercentRcvAdapter extends BaseQuickAdapter<HistoryPercent, BaseViewHolder> {
    public RecentPercentRcvAdapter() {
        super(R.layout.match_item_recent_percent);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryPercent item, int position) {
        // A null item leaves the row's views as they were last bound.
        if (item == null) return;
        // With showValue set, the labels show getLeft/getRight. Otherwise they show the percentage
        // strings.
        if (item.isShowValue()) {
            helper.setText(R.id.tv_item_left, item.getLeft());
            helper.setText(R.id.tv_item_right, item.getRight());
        } else {
            helper.setText(R.id.tv_item_left, item.getLeftPercent());
            helper.setText(R.id.tv_item_right, item.getRightPercent());
        }
        RecentPercentLayout recentPercentLayout = helper.getView(R.id.rpl_item_percent);
        // The bar always gets the raw left and right values. The showValue flag is passed along
        // separately, along with two colour pairs for its two sides.
        recentPercentLayout.setLeftValue(item.getLeft());
        recentPercentLayout.setRightValue(item.getRight());
        recentPercentLayout.setShowValue(item.isShowValue());
        recentPercentLayout.setColor(item.getLeftStartColor(), item.getLeftEndColor(), item.getRightStartColor(), item.getRightEndColor());

        // Both branches set both visibilities, so a reused holder never shows the centre text and
        // the select group together. For select string "A" and number 3, the label reads "A>3".
        if (item.isShowCenterSelect()) {
            helper.setVisible(R.id.tv_item_center, false);
            helper.setVisible(R.id.ll_item_center_select, true);
            helper.setText(R.id.tv_item_center_select, item.getCenterSelectStr() + ">" + item.getCenterSelectNum());
        } else {
            helper.setVisible(R.id.tv_item_center, true);
            helper.setVisible(R.id.ll_item_center_select, false);
            helper.setText(R.id.tv_item_center, item.getCenter());
        }

    }
}
