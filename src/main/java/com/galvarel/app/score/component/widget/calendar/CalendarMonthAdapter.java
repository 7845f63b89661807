/*
 * Binds each CalendarDateEntity to a holder_calendar_month_data cell and picks one of three looks
 * for it. Disabled cells are grey on white. The cell at the stored selected position gets a filled
 * background, a different shape when it is today, and white text. All other cells are dark on
 * white. setSelectedPosition stores the position and redraws every cell, so only one cell at a
 * time can look selected.
 */
package com.galvarel.app.score.component.widget.calendar;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.score.R;

public class CalendarMonthAdapter extends BaseQuickAdapter<CalendarDateEntity, BaseViewHolder> {

    /**
     * Adapter position of the selected cell. -1 means none, since no layout position is negative.
     */
    private int sPosition = -1;

    public CalendarMonthAdapter() {
        super(R.layout.holder_calendar_month_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDateEntity item, int pos) {
        helper.setText(R.id.data, item.day);
        helper.setText(R.id.tvExtra, item.extraText);

        // Disabled is checked first, so a disabled cell at sPosition still draws grey, not
        // selected.
        if (item.isDisEnable) {
            helper.setBackgroundColor(R.id.bg,ContextCompat.getColor(mContext,R.color.white));
            helper.setTextColor(R.id.data, Color.parseColor("#CACDCF"));
            helper.setTextColor(R.id.tvExtra, Color.parseColor("#CACDCF"));
        } else if (sPosition == helper.getLayoutPosition()) {
            if(item.isToday){
                helper.setBackgroundRes(R.id.bg,R.drawable.shape_calendar_day_item_today_selected_bg);
            }else{
                helper.setBackgroundRes(R.id.bg,R.drawable.shape_calendar_day_item_other_day_selected_bg);
            }
            helper.setTextColor(R.id.data, ContextCompat.getColor(mContext, R.color.white));
            helper.setTextColor(R.id.tvExtra, ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.setBackgroundColor(R.id.bg,ContextCompat.getColor(mContext,R.color.white));
            helper.setTextColor(R.id.data, Color.parseColor("#323334"));
            helper.setTextColor(R.id.tvExtra, Color.parseColor("#959698"));
        }
    }

    public void setSelectedPosition(int position) {
        this.sPosition = position;

        // With no data there is nothing to redraw, so the value is only stored and takes effect at
        // the next bind.
        if (isEmpty()) {
            return;
        }
        notifyDataSetChanged();
    }

    public Boolean isEmpty() {
        return getData().isEmpty();
    }
}
