/*
 * Binds schedule date rows that show either the date text or a calendar icon. The item's selected
 * flag sets the text's selected state and chooses which icon drawable is used.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.ScheduleDate;

import java.util.List;

//日期选择
public class MatchListDateRcvAdapter extends BaseQuickAdapter<ScheduleDate, BaseViewHolder> {

    public MatchListDateRcvAdapter(List<ScheduleDate> datas) {
        super(R.layout.match_item_match_list_date, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleDate item, int pos) {
        TextView date = helper.getView(R.id.tv_item_schedule_date);
        date.setText(item.getDateStr());
        // The selected state lets the text's state-based styling follow the item.
        date.setSelected(item.isSelected());

        // The two views swap: when isShowDateIv is true the text is hidden and the icon shown.
        // Hidden here means INVISIBLE, so the hidden view still takes its space.
        helper.setVisible(R.id.tv_item_schedule_date, !item.isShowDateIv());
        helper.setVisible(R.id.iv_item_date, item.isShowDateIv());
        // The icon is set even while hidden, so it already matches the selection when it is shown.
        if (item.isSelected())
            helper.setImageResource(R.id.iv_item_date, R.drawable.match_icon_rili_2);
        else
            helper.setImageResource(R.id.iv_item_date, R.drawable.match_icon_rili_1);
    }
}
