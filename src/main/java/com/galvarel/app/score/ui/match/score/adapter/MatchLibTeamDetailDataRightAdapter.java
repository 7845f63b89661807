/*
 * Binds the scrollable stats side of a player table. Data rows (type 2) write 14 stats into tv_1
 * through tv_14. Header rows (type 1) rebuild 14 sortable TextOrderView titles in the same order,
 * so a title and its cell must keep the same position. The column at the item's order index shows
 * its sort state, the other columns show state 1, and every column reports clicks through
 * funClick.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.TeamDataPlayer;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailDataRightAdapter extends BaseMultiItemQuickAdapter<TeamDataPlayer, BaseViewHolder> {
    /**
     * Shared by all header columns; TextOrderView decides which values it passes when a column is
     * clicked.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchLibTeamDetailDataRightAdapter(@Nullable List<TeamDataPlayer> data, Function2<Integer, Integer, Integer> funClick) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_data_right_header);
        addItemType(2, R.layout.match_lib_team_detail_data_right_row);
        this.funClick = funClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDataPlayer item, int pos) {

        // Each stat is concatenated with an empty string so that numbers become text;
        // getDoubleDoubles is cast to int first, so a fractional value is truncated (2.7 shows as
        // "2").
        if (item.getItemType() == 2) {
            ((TextView) helper.getView(R.id.tv_1)).setText(item.getMatches() + "");
            ((TextView) helper.getView(R.id.tv_2)).setText(item.getMinutesPlayed() + "");
            ((TextView) helper.getView(R.id.tv_3)).setText(item.getPoints() + "");
            ((TextView) helper.getView(R.id.tv_4)).setText(item.getRebounds() + "");
            ((TextView) helper.getView(R.id.tv_5)).setText(item.getAssists() + "");
            ((TextView) helper.getView(R.id.tv_6)).setText(item.getBlocks() + "");
            ((TextView) helper.getView(R.id.tv_7)).setText(item.getSteals() + "");
            ((TextView) helper.getView(R.id.tv_8)).setText(item.getTurnovers() + "");
            ((TextView) helper.getView(R.id.tv_9)).setText(item.getPersonalFouls() + "");
            ((TextView) helper.getView(R.id.tv_10)).setText(item.getFieldGoalsMade() + "");
            ((TextView) helper.getView(R.id.tv_11)).setText(item.getThreePointersMade() + "");
            ((TextView) helper.getView(R.id.tv_12)).setText(item.getFreeThrowsMade() + "");
            ((TextView) helper.getView(R.id.tv_13)).setText((int) item.getDoubleDoubles() + "");
            ((TextView) helper.getView(R.id.tv_14)).setText(item.getTripleDoubles() + "");
        }

        if (item.getItemType() == 1) {
            // Position i here labels the cell tv_(i+1) in the data row, for example "得分" at index
            // 2 for tv_3.
            String[] title = new String[]{"出场", "分钟", "得分", "篮板", "助攻", "盖帽", "抢断", "失误", "个犯", "投篮%", "三分%", "罚球%", "两双", "三双"};
            LinearLayout layout_container = helper.getView(R.id.layout_container);
            // Removes earlier columns, because a recycled header view would otherwise stack a
            // second set of 14 titles.
            layout_container.removeAllViews();

            // Each column is 50 dp wide, converted to pixels for the current screen density.
            int width = DisplayUtil.dp2px(50.0F);

            if (item.getItemType() == 1) {
                for (int i = 0; i < title.length; i++) {
                    TextOrderView tv = new TextOrderView(mContext);
                    tv.setWidth(width);
                    tv.setIndex(i);
                    // Only the column equal to getOrderIndex takes the item's sort state; the
                    // other columns reset to 1, so a single column shows as active.
                    if (i == item.getOrderIndex()) {
                        tv.setStatue(item.getOrderStatue());
                    } else {
                        tv.setStatue(1);
                    }
                    tv.setText(title[i]);
                    tv.setFunClick(funClick);
                    // Runs after every setter, because the view is set up from the values given
                    // above.
                    tv.init();
                    layout_container.addView(tv);
                }
            }

        }
    }
}
