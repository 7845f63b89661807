/*
 * Shows one comparison row per HistoryPercent: left and right percentage texts, a
 * HistoryPercentLayout bar for the two values with their two colour gradients, and a center area.
 * The center shows either plain text or a selector that can be tapped. Taps on the selector are
 * reported through the base adapter's child-click listener, which is registered on every bind.
 */
package com.galvarel.app.match.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.HistoryPercent;
import com.galvarel.app.match.widget.HistoryPercentLayout;

public class HistoryPercentRcvAdapter extends BaseQuickAdapter<HistoryPercent, BaseViewHolder> {

    public HistoryPercentRcvAdapter() {
        super(R.layout.match_item_history_percent);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryPercent item, int pos) {
        // A null item leaves the recycled row showing whatever it showed before.
        if (item == null)
            return;
        helper.setText(R.id.tv_item_left, item.getLeftPercent());
        helper.setText(R.id.tv_item_right, item.getRightPercent());

        HistoryPercentLayout hpl = helper.getView(R.id.hpl_item_percent);
        hpl.setLeftValue(item.getLeft());
        hpl.setRightValue(item.getRight());
        hpl.setColor(item.getLeftStartColor(), item.getLeftEndColor(), item.getRightStartColor(), item.getRightEndColor());

        // With the selector shown, the text joins label, ">" and count, so "A" and 5 give "A>5",
        // and the bar draws only its left side.
        if (item.isShowCenterSelect()) {
            helper.setVisible(R.id.tv_item_center, false);
            helper.setVisible(R.id.ll_item_center_select, true);
            helper.setText(R.id.tv_item_center_select, item.getCenterSelectStr() + ">" + item.getCenterSelectNum());

            hpl.setOnlyShowLeft(true);
        } else {
            helper.setVisible(R.id.tv_item_center, true);
            helper.setVisible(R.id.ll_item_center_select, false);
            helper.setText(R.id.tv_item_center, item.getCenter());

            hpl.setOnlyShowLeft(false);
        }

        // The arrow is visible unless isHideArrow is true, in which case it is GONE and takes no
        // space.
        helper.setGone(R.id.iv_item_arrow, !item.isHideArrow());
        // Makes the selector's taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_item_center_select);
    }
}
