/*
 * Lists report reasons as text rows whose selected state mirrors each ReportReason's isSelected
 * flag. Null items are left unbound.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.ReportReason;

public class ReportReasonRcvAdapter extends BaseQuickAdapter<ReportReason, BaseViewHolder> {
    public ReportReasonRcvAdapter() {
        super(R.layout.live_item_report_reason);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportReason item, int position) {
        if (item == null) return;
        TextView tvReason = helper.getView(R.id.tv_item_reason);
        tvReason.setText(item.getReason());
        // Selection is read from the item on every bind, so after the flag changes, refreshing the
        // row updates its selected look.
        tvReason.setSelected(item.isSelected());
    }
}
