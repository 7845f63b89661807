/*
 * Binds a list of ReportAuthorReason items into rows that each show one reason text, and turns a
 * tap on that text into the adapter's item-click callback after a short highlight. A row gets no
 * tap handling when its reason equals the info_copy string and both the topic content and the item
 * content are empty.
 */
package com.galvarel.app.news.information.ui.personal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.baselib.R;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

public class TopicCommentAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {

    public TopicCommentAdapter(@Nullable List<ReportAuthorReason> data) {
        super(R.layout.item_tip_off_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAuthorReason item, final int pos) {
        if (item == null) {
            return;
        }
        final TextView tvReason = (TextView) helper.getView(R.id.tv_reason);
        tvReason.setText(item.getReason());

        // Only this three-way match leaves the row untappable; the listener is cleared explicitly
        // because a recycled view may still carry one from an earlier bind.
        if (AppUtils.getString(R.string.info_copy).equals(item.getReason()) && TextUtils.isEmpty(item.getTopic().getContent()) && TextUtils.isEmpty(item.getContent())) {
            tvReason.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_505B71_ccffffff));
            tvReason.setOnClickListener(null);
        } else {
            // The text color is reset on every bind so that a row recycled while highlighted does
            // not keep the tapped color.
            tvReason.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_505B71_ccffffff));
            tvReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final OnItemClickListener listener = getOnItemClickListener();
                    // With no item-click listener set, a tap does nothing at all, not even the
                    // highlight.
                    if (listener != null) {
                        tvReason.setTextColor(tvReason.getResources().getColor(R.color.color_67B6FF));
                        // The callback runs 200 ms after the tap and restores the skin color
                        // first, so the highlight stays visible for that time before the listener
                        // acts.
                        tvReason.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvReason.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_505B71_ccffffff));
                                listener.onItemClick(TopicCommentAdapter.this, v, pos);
                            }
                        }, 200L);
                    }
                }
            });
        }
    }
}
