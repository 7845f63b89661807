/*
 * Fills the fixed left column of a two-part match-data table. Items of type 1 use the header
 * layout and get no binding; items of type 2 show a rank and team name and route to team detail
 * with sportId 1. The adapter starts from an empty LinkedList, and its rows are supplied later.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchLibData;
import com.galvarel.app.score.R;

import java.util.LinkedList;

public class MatchDataLeftAdapter extends BaseMultiItemQuickAdapter<MatchLibData, BaseViewHolder> {
    public MatchDataLeftAdapter() {
        super(new LinkedList<>());
        // Each value returned by getItemType selects the layout registered here.
        addItemType(1, R.layout.match_data_left_title);
        addItemType(2, R.layout.match_data_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibData item, int index) {
        if (item == null) {
            return;
        }
        LinearLayout layoutContainer = helper.getView(R.id.layout_container);
        if (item.getItemType() == 2) {
            // The rank is the adapter position, so header rows count too: with one header at
            // position 0, the first team shows 1.
            helper.setText(R.id.rank, index + "");
            helper.setText(R.id.name, item.getName());
            layoutContainer.setOnClickListener(v -> ARouter.getInstance()
                    .build("/SCORE/MatchLibDetailTeamActivity")
                    .withInt("sportId", 1)
                    .withString("teamId", item.getTeamId()).navigation(mContext));
        }
    }
}
