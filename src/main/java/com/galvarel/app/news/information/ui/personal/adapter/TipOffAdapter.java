/*
 * Binds each ReportAuthorReason in the list to a row inflated from item_tip_off_layout, writing
 * only its reason text into tv_reason.
 */
package com.galvarel.app.news.information.ui.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * One row per report (or menu) reason, showing its text.
 */
public class TipOffAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {

    public TipOffAdapter(List<ReportAuthorReason> data) {
        // The given list becomes the adapter's data, and rows follow its order.
        super(R.layout.item_tip_off_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAuthorReason item, int pos) {
        helper.setText(R.id.tv_reason, item.getReason());
    }
}
