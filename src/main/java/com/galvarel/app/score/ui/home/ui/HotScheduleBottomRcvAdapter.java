/*
 * Binds each HotSchedule to a match_item_hot_schedule_main row that shows only its name.
 * BaseQuickAdapter inflates the row layout and calls convert for each bound row.
 */
package com.galvarel.app.score.ui.home.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.entity.HotSchedule;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * 热门 赛事底部 adapter
 */
public class HotScheduleBottomRcvAdapter extends BaseQuickAdapter<HotSchedule, BaseViewHolder> {
    public HotScheduleBottomRcvAdapter(List<HotSchedule> data) {
        // The given list becomes the base adapter's data.
        super(R.layout.match_item_hot_schedule_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSchedule item, int position) {
        // 防止 item 为空 导致异常
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_score_main_hot_name, item.getName());
    }
}
