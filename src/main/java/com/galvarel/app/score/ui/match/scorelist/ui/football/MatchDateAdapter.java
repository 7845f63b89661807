/*
 * Binds each MatchDateBean to one row of a date strip. A date that formats the same as the current
 * date shows a single "today" label at size 14, with the date line hidden. Any other day shows its
 * month-day and its weekday, with the weekday at size 11. Selected rows get one colour and
 * unselected rows another.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.score.data.MatchDateBean;
import com.galvarel.app.score.R;

import java.util.Date;

public class MatchDateAdapter extends BaseQuickAdapter<MatchDateBean, BaseViewHolder> {
    public MatchDateAdapter() {
        super(R.layout.item_match_date);
    }

    @Override
    public void convert(BaseViewHolder helper, MatchDateBean item, int position) {
        // Null holder or item leaves the row unbound; item.getDate() itself is used without a null
        // check.
        if (helper == null || item == null) {
            return;
        }

        TimeUtils timeUtils = TimeUtils.INSTANCE;

        //今天
        String cDate = timeUtils.getDate(new Date ());
        // Today is decided by comparing the strings TimeUtils.getDate produces for now and for the
        // item, not the raw Date values.
        String iDate = timeUtils.getDate(item.getDate());
        if (cDate.equals(iDate)) {
            helper.setText(R.id.imdWeekTv, mContext.getString(R.string.date_today));
            helper.setTextSize(R.id.imdWeekTv,14);
            // setGone with false hides the date line, so a today row shows only the weekday view
            // with the today text.
            helper.setGone(R.id.imdDateTv,false);
        } else {
            helper.setText(R.id.imdDateTv, timeUtils.getMonthDay_(item.getDate().getTime()));
            helper.setText(R.id.imdWeekTv, timeUtils.getDayOfWeek(item.getDate().getTime()));
            helper.setTextSize(R.id.imdWeekTv,11);
            helper.setGone(R.id.imdDateTv,true);
        }

        // Both text views are recoloured on every bind in either branch, so a recycled row never
        // keeps the previous item's colour.
        if (item.getSelected()) {
            helper.setTextColor(R.id.imdDateTv, AppUtils.getContext().getResources().getColor(R.color.color_b36716));
            helper.setTextColor(R.id.imdWeekTv, AppUtils.getContext().getResources().getColor(R.color.color_b36716));
        } else {
            helper.setTextColor(R.id.imdDateTv, AppUtils.getContext().getResources().getColor(R.color.color_b1b2b7));
            helper.setTextColor(R.id.imdWeekTv, AppUtils.getContext().getResources().getColor(R.color.color_b1b2b7));
        }
    }
}
