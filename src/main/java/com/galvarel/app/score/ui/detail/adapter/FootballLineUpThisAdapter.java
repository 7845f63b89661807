/*
 * Renders a mixed football lineup list with five row kinds keyed by item type: current-match
 * player rows (1), season statistics player rows (2), and three header kinds (3, 4, 5) that bind
 * no data. Current-match rows also get two flexbox strips rebuilt on every bind, one from a
 * caret-separated events string and one from substitution times. imgResId maps the position of
 * each count in that string to its icon, so the field order of the string and that switch must
 * agree.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.galvarel.app.base.baselib.api.data.FootballLineupThisMatchData;
import com.galvarel.app.score.R;
import com.galvarel.app.score.component.widget.ThisFieldPerformanceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前场次阵容
 */
public class FootballLineUpThisAdapter extends BaseMultiItemQuickAdapter<FootballLineupThisMatchData, BaseViewHolder> {

    /**
     * Starts with an empty list; each type number registered here has a matching case in convert.
     */
    public FootballLineUpThisAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_football_line_up_content_this);
        addItemType(3, R.layout.layout_football_line_up_title_right_this);
        addItemType(5, R.layout.item_football_line_up_title_injury);
        addItemType(2, R.layout.item_line_up_seasons);
        addItemType(4, R.layout.item_line_up_seasons_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootballLineupThisMatchData item, int pos) {
        // Dispatches on the row's registered type, not on item fields, so the cases mirror the
        // constructor's registrations.
        switch (getItemViewType(pos)) {
            case 1:
                //当前场次阵容
                FlexboxLayout layoutPer = helper.getView(R.id.layout_football_player_performance);
                FlexboxLayout layoutUpDown = helper.getView(R.id.layout_football_player_up_down);

                helper.setText(R.id.tv_football_player_number, TextUtils.isEmpty(item.shirtNumber) ? "-" : "" + item.shirtNumber);
                helper.setText(R.id.tv_football_player_name, TextUtils.isEmpty(item.name) ? "-" : item.name);
                helper.setText(R.id.tv_football_player_position, TextUtils.isEmpty(item.position) ? "-" : item.position);

                // Substitutes (substitute == 1) get grey text on a white row; every other player
                // gets dark text on the #fffcfb tint.
                helper.setTextColor(R.id.tv_football_player_number, item.substitute == 1 ? mContext.getResources().getColor(R.color.grey_66) : mContext.getResources().getColor(R.color.color_1e1e1e));
                helper.setTextColor(R.id.tv_football_player_name, item.substitute == 1 ? mContext.getResources().getColor(R.color.grey_66) : mContext.getResources().getColor(R.color.color_1e1e1e));
                helper.setTextColor(R.id.tv_football_player_position, item.substitute == 1 ? mContext.getResources().getColor(R.color.grey_66) : mContext.getResources().getColor(R.color.color_1e1e1e));
                helper.setBackgroundColor(R.id.layout_item_statistics, item.substitute == 1 ? Color.WHITE : Color.parseColor("#fffcfb"));
                // Both strips are rebuilt for each bind, so a recycled row never shows icons from
                // an earlier player.
                initPerformance(layoutPer, item.events);
                initUpDown(layoutUpDown, item);
                break;
            // Header rows have fixed content in their layouts, so nothing is bound.
            case 3:
                //当前场次阵容 - 球员
                break;
            case 5:
                //伤停 - 球员
                break;
            case 2:
                helper.setText(R.id.tv_football_player_number, TextUtils.isEmpty(item.shirtNumber) ? "-" : "" + item.shirtNumber);
                helper.setText(R.id.tv_football_player_name, TextUtils.isEmpty(item.name) ? "-" : item.name);
                // Shown as starts/substitute appearances, so 10 and 3 give "10/3".
                helper.setText(R.id.tv_football_player_start_substitute, item.startingNum + "/" + item.subsUp);
                helper.setText(R.id.tv_football_player_time_length, TextUtils.isEmpty(item.playTime) ? "-" : item.playTime + "'");
                // The penalty count is shown only when it is positive: goal 3 with penalties 1
                // gives "3/1", and with penalties 0 gives "3".
                helper.setText(R.id.tv_football_player_goal_penalty, item.penalties > 0 ? item.goal + "/" + item.penalties : item.goal + "");
                helper.setText(R.id.tv_football_player_assists, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                break;
            case 4:
                //赛季数据 - 球员

                break;
        }
    }

    /**
     * Turns the events string into icons: it splits on ^, skips field 0 and parses each later
     * field as a count. Each nonzero count adds one icon, labelled "x" plus the count when the
     * count is above one. For "a^2^0^1", field 1 adds ic_football_jinq_1 labelled "x2", field 2
     * adds nothing, and field 3 adds ic_football_dq with no label.
     */
    private void initPerformance(FlexboxLayout layoutPer, String performance) {
        // One params object is shared by every child: order -1, grow 2 and a 10 pixel left margin.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setOrder(-1);
        layoutParams.setFlexGrow(2);
        layoutParams.setMargins(10, 0, 0, 0);
        // Clears icons left from an earlier bind of this recycled row.
        layoutPer.removeAllViews();
        // The caret is escaped because split takes a regular expression.
        String[] data = performance.split("\\^");
        for (int i = 0; i < data.length; i++) {
            if (i != 0) {
                String dataCount = data[i];
                // A field that is not an integer counts as zero and so adds no icon.
                int count = 0;
                try {
                    count = Integer.parseInt(dataCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (count > 0) {
                    ThisFieldPerformanceTextView performanceTextView = new ThisFieldPerformanceTextView(mContext);
                    performanceTextView.setText(count > 1 ? "x" + data[i] : "", imgResId(i));
                    layoutPer.addView(performanceTextView, layoutParams);
                }
            }
        }
    }

    /**
     * Shows substitution times as icons: every up time in list order with the up drawable, then
     * every down time with the down drawable. Times are divided by 60 with integer division, so
     * 3930 becomes "65'". When both lists are null or empty, a single "-" entry with resource -1
     * is shown, so the strip is never blank.
     */
    private void initUpDown(FlexboxLayout layoutPer, FootballLineupThisMatchData item) {
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setOrder(-1);
        layoutParams.setFlexGrow(2);
        layoutParams.setMargins(10, 0, 0, 0);
        layoutPer.removeAllViews();
        List<Integer> upList = item.upTimeList;
        List<Integer> downList = item.downTimeList;
        boolean hasUp = false;
        if (upList != null && !upList.isEmpty()) {
            hasUp = true;
            for (int i = 0; i < upList.size(); i++) {
                Integer s = upList.get(i);
                int min = s / 60;
                ThisFieldPerformanceTextView performanceTextView = new ThisFieldPerformanceTextView(mContext);
                performanceTextView.setText(min + "'", R.drawable.up);
                layoutPer.addView(performanceTextView, layoutParams);
            }
        }
        boolean hasDown = false;
        if (downList != null && !downList.isEmpty()) {
            hasDown = true;
            for (int i = 0; i < downList.size(); i++) {
                Integer s = downList.get(i);
                int min = s / 60;
                ThisFieldPerformanceTextView performanceTextView = new ThisFieldPerformanceTextView(mContext);
                performanceTextView.setText(min + "'", R.drawable.down);
                layoutPer.addView(performanceTextView, layoutParams);
            }
        }
        if (!hasUp && !hasDown) {
            ThisFieldPerformanceTextView performanceTextView = new ThisFieldPerformanceTextView(mContext);
            performanceTextView.setText("-", -1);
            layoutPer.addView(performanceTextView, layoutParams);
        }
    }

    /**
     * Maps a field index of the events string to its icon: indexes 0 to 10 each have a drawable,
     * and any other index falls back to icon_jinqiu_2. Because initPerformance starts at field 1,
     * its field 1 uses ic_football_jinq_1, field 2 uses ic_football_wul, and so on.
     */
    private int imgResId(int index) {
        int resId = R.mipmap.icon_jinqiu_2;
        switch (index) {
            case 0:
                //角球
                resId = R.drawable.ic_football_jiaoq;
                break;
            case 1:
                //进球
                resId = R.drawable.ic_football_jinq_1;
                break;
            case 2:
                //乌龙
                resId = R.drawable.ic_football_wul;
                break;
            case 3:
                //点球
                resId = R.drawable.ic_football_dq;
                break;
            case 4:
                resId = R.drawable.ic_football_faq;
                break;
            case 5:
                //助攻
                resId = R.drawable.ic_football_zhug;
                break;
            case 6:
                //红牌
                resId = R.drawable.ic_football_hongp;
                break;
            case 7:
                //黄牌
                resId = R.drawable.ic_football_huangp;
                break;
            case 8:
                //换上
                resId = R.drawable.ic_football_huans;

                break;
            case 9:
                //换下
                resId = R.drawable.ic_football_huanx;
                break;
            case 10:
                resId = R.drawable.ic_football_hongh;
                break;
        }
        return resId;
    }
}
