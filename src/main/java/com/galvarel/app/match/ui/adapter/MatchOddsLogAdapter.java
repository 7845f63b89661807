package com.galvarel.app.match.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchOddsLogData;

/**
 * 赔率
 */
public class MatchOddsLogAdapter extends BaseQuickAdapter<MatchOddsLogData, BaseViewHolder> {

    public MatchOddsLogAdapter() {
        super(R.layout.layout_match_item_log);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MatchOddsLogData item, int pos) {
        // A null item leaves the recycled row unchanged.
        if (item == null) {
            return;
        }

        int position = helper.getAdapterPosition();

        TextView homeIndex = helper.getView(R.id.tv_index_home);
        TextView awayIndex = helper.getView(R.id.tv_index_away);

        // A value with no change to colour (the oldest entry, or one equal to the next) keeps 0,
        // which would draw it transparent; it shows in the row's plain text colour instead.
        homeIndex.setTextColor(item.getHomeColorRes() != 0 ? item.getHomeColorRes() : 0xFF333333);
        homeIndex.setText(item.getHomeValue());
        awayIndex.setTextColor(item.getAwayColorRes() != 0 ? item.getAwayColorRes() : 0xFF333333);
        awayIndex.setText(item.getAwayValue());
        // The rebate value is printed as is with "%" appended, e.g. 92.3 gives "92.3%".
        helper.setText(R.id.tv_index_reback, item.getReBack() + "%");
        helper.setText(R.id.tv_index_time, TimeUtils.getMDHM(item.getUpdateTime()));

    }
}
