/*
 * Lists a user's community ban records, one row per record, showing the ban time and its length in
 * days.
 */
package com.galvarel.app.news.information.ui.community.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;

import java.util.List;

public class CommunityBlockHistoryAdapter extends BaseQuickAdapter<CommunityBlockBean, BaseViewHolder> {


    public CommunityBlockHistoryAdapter(@Nullable List<CommunityBlockBean> data) {
        super(R.layout.item_community_block_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBlockBean item, int pos) {
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvDuration = helper.getView(R.id.tvDuration);
        try {
            // The ban time is parsed as yyyy-MM-dd HH:mm:ss and reformatted without seconds. If
            // parsing throws, the raw string is shown instead.
            tvTime.setText(TimeUtil.getStringByFormat(TimeUtil.getDatelongMills("yyyy-MM-dd HH:mm:ss", item.getBannedTime()), "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.setText(item.getBannedTime());
        }
        // The count is followed by 天, the Chinese word for day.
        tvDuration.setText(item.getDayNum() + "天");
    }
}
