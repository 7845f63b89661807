/*
 * Binds the statistics side of a team lineup table. Row items (type 2) fill thirteen stat columns.
 * Header items (type 1) rebuild a strip of TextOrderView column titles. Each title gets its column
 * index and the funClick callback passed to the constructor, and the header item's orderIndex and
 * orderStatue choose which title shows a sort state. Row columns are filled by position, so the
 * order of the row setters must match the order of the title array.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.LineupPlayer;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailLineupRightAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {

    /**
     * Callback taken at construction and handed to every header title on each header bind.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchLibTeamDetailLineupRightAdapter(@Nullable List<LineupPlayer> data, Function2<Integer, Integer, Integer> funClick) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_right_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_right_row);
        this.funClick = funClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, LineupPlayer item, int pos) {
        //row
        if (item.getItemType() == 2) {
            // Rating colour bands use strict greater-than. For example, 9.6 is red, exactly 9.5
            // falls to orange, 8.0 shows as "8.00" in blue, 7.0 is green, and 6.5 or below is
            // grey. A null rating shows "-" with no colour markup.
            Float rate = item.getRating();
            if (rate == null) {
                ((TextView) helper.getView(R.id.tv_1)).setText("-");
            } else {
                String rateStr;
                if (rate > 9.5) {
                    rateStr = "<font color=#fd5b5b>" + String.format("%.2f", rate) + "</font>";
                } else if (rate > 8.5) {
                    rateStr = "<font color=#f5a623>" + String.format("%.2f", rate) + "</font>";
                } else if (rate > 7.5) {
                    rateStr = "<font color=#639ef0>" + String.format("%.2f", rate) + "</font>";
                } else if (rate > 6.5) {
                    rateStr = "<font color=#36c899>" + String.format("%.2f", rate) + "</font>";
                } else {
                    rateStr = "<font color=#666666>" + String.format("%.2f", rate) + "</font>";
                }

                ((TextView) helper.getView(R.id.tv_1)).setText(Html.fromHtml(rateStr));
            }
            // tv_2 through tv_12 follow the titles from 进球 to 最佳 in order; a null stat shows "-".
            setViewText(helper, R.id.tv_2, item.getGoals());
            setViewText(helper, R.id.tv_3, item.getAssist());
            setViewText(helper, R.id.tv_4, item.getMatches());
            setViewText(helper, R.id.tv_5, item.getStarted());
            setViewText(helper, R.id.tv_6, item.getMinutesPlayed());
            setViewText(helper, R.id.tv_7, item.getYellow());
            setViewText(helper, R.id.tv_8, item.getRed());
            setViewText(helper, R.id.tv_9, item.getTotalShots());
            setViewText(helper, R.id.tv_10, item.getPassesPercent());
            setViewText(helper, R.id.tv_11, item.getTotalDuels());
            setViewText(helper, R.id.tv_12, item.getMvp());
            // Value gets one decimal and the unit is appended with any € removed, since the header
            // label 身价/€ already carries the currency. For example, 12.5 with unit "万€" gives
            // "12.5万". A null value with a unit gives "-" plus the unit.
            String marketValue = "-";
            if (item.getMarketvalue()!=null)
                marketValue = "" + String.format("%.1f",item.getMarketvalue());
            if (!TextUtils.isEmpty(item.getMarketvalueUnit()))
                marketValue+=item.getMarketvalueUnit().replace("€","");
            ((TextView) helper.getView(R.id.tv_13)).setText(marketValue);
        }
        //header
        if (item.getItemType() == 1) {

            // Thirteen titles, one per row column tv_1 to tv_13 in the same order.
            String[] title = new String[]{"评分", "进球", "助攻", "出场", "首发", "时间", "黄牌", "红牌", "射门", "传球%", "1V1成功", "最佳", "身价/€"};
            LinearLayout layout_container = (LinearLayout) helper.getView(R.id.layout_container);
            // Cleared first because a recycled header would otherwise keep its old titles and gain
            // a second set.
            layout_container.removeAllViews();
            int width = DisplayUtil.dp2px(50f);
            if (item.getItemType() == 1) {
                for (int i = 0; i < title.length; i++) {
                    TextOrderView tv = new TextOrderView(mContext);
                    tv.setWidth(width);
                    tv.setIndex(i);

                    // Only the title whose index equals the header item's orderIndex takes the
                    // stored sort state; all others are reset to state 1.
                    if (i == item.getOrderIndex())
                        tv.setStatue(item.getOrderStatue());
                    else
                        tv.setStatue(1);

                    tv.setText(title[i]);
                    tv.setFunClick(funClick);
                    tv.init();
                    layout_container.addView(tv);
                }
            }
        }

    }

    /**
     * Shared by the stat columns: null becomes "-", any other value its toString, so any boxed
     * number type can be passed.
     */
    void setViewText(BaseViewHolder helper, int id, Object value) {
        String text;
        if (value == null)
            text = "-";
        else
            text = value.toString();
        ((TextView) helper.getView(id)).setText(text);
    }

}
