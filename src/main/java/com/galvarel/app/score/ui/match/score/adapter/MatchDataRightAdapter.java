/*
 * Fills the scrolling right side of the match-data table. Header items become TextOrderView cells,
 * one per stat column, each wired to funClick. Team items become plain TextView cells taken from
 * getTotal and route to team detail. Both kinds are padded with blank cells through index 5 and
 * share one cell width derived from the screen width.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.MatchLibData;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.TextOrderView;

import java.util.LinkedList;

import kotlin.jvm.functions.Function2;

public class MatchDataRightAdapter extends BaseMultiItemQuickAdapter<MatchLibData, BaseViewHolder> {
    /**
     * Passed to each real header cell; the cell decides when to call it and with which arguments.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchDataRightAdapter(Function2<Integer, Integer, Integer> funClick) {
        super(new LinkedList<>());
        addItemType(1, R.layout.match_data_right_title);
        addItemType(2, R.layout.match_data_right);
        this.funClick = funClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibData item, int index) {
        if (item == null) {
            return;
        }
        LinearLayout layoutContainer = helper.getView(R.id.layout_container);
        // The container of a recycled row still holds its old cells, so it is cleared before new
        // cells are added.
        layoutContainer.removeAllViews();
        // For example, a 1080 px wide screen where dp2px(100f) is 300 gives (1080 - 300) / 5 = 156
        // px per cell.
        int width = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(100f)) / 5;
        if (item.getItemType() == 1) {
            // A header with a null list is left with an empty container after the clear above.
            if (item.getList() == null) {
                return;
            }
            for (int i = 0; i < item.getList().size(); i++) {
                TextOrderView tv = new TextOrderView(mContext);
                tv.setWidth(width);
                tv.setStatue(item.getList().get(i).getState());
                // The index tells the cell which column it is in when funClick fires.
                tv.setIndex(i);
                tv.setText(item.getList().get(i).getStatName());
                tv.setFunClick(funClick);
                tv.init();
                layoutContainer.addView(tv);
            }
            // Padding runs from the list size through 5 inclusive: 3 stats add blanks at 3, 4 and
            // 5, six cells in all, while 6 or more stats add none. Blank cells get state 0 and no
            // click callback.
            for (int i = item.getList().size(); i <= 5; i++) {
                TextOrderView tv = new TextOrderView(mContext);
                tv.setWidth(width);
                tv.setStatue(0);
                tv.setText("");
                tv.init();
                layoutContainer.addView(tv);
            }
        } else {
            // Team rows route with the team id from this item, and rebinding replaces the
            // listener.
            layoutContainer.setOnClickListener(v -> ARouter.getInstance()
                    .build("/SCORE/MatchLibDetailTeamActivity")
                    .withSerializable("sportId", 1)
                    .withSerializable("teamId", item.getTeamId()).navigation(mContext));
            // Unlike getList in the header branch, getTotal is used without a null check.
            for (int i = 0; i < item.getTotal().size(); i++) {
                TextView tv = new TextView(mContext);
                tv.setWidth(width);
                tv.setTextSize(11);
                tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTotal().get(i));
                layoutContainer.addView(tv);
            }
            for (int i = item.getTotal().size(); i <= 5; i++) {
                TextView tv = new TextView(mContext);
                tv.setWidth(width);
                tv.setTextSize(11);
                tv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
                tv.setGravity(Gravity.CENTER);
                tv.setText("");
                layoutContainer.addView(tv);
            }
        }
    }
}
