/*
 * Lists a team's honours. Each row shows a tournament logo, its name followed by the number of
 * years, and a nested vertical list that shows those years three to a row. The years string is
 * split and chunked here, and each chunk is handed to
 * MatchLibTeamDetailInfoHisteryDialogSubAdapter as one row.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.HistoryHonor;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.LinkedList;
import java.util.List;

public class MatchLibTeamDetailInfoHisteryDialogAdapter extends BaseQuickAdapter<HistoryHonor, BaseViewHolder> {

    public MatchLibTeamDetailInfoHisteryDialogAdapter(@Nullable List<HistoryHonor> data) {
        super(R.layout.match_lib_team_detail_info_history_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryHonor item, int pos) {
        // Splits on commas, so "2001,2005,2009" gives three entries and the title reads "name-3".
        String[] years = item.getYears().split("\\,");
        ImgLoadUtil.loadOrigin(mContext, item.getTournamentLogo(), (ImageView) helper.getView(R.id.iv_logo));
        ((TextView) helper.getView(R.id.tv_teamname)).setText(item.getTournamentName() + "-" + years.length);

        // A fresh sub-adapter and layout manager are attached on each bind, so a recycled row does
        // not show another item's years.
        MatchLibTeamDetailInfoHisteryDialogSubAdapter subAdapter = new MatchLibTeamDetailInfoHisteryDialogSubAdapter(null);
        RecyclerView container = helper.getView(R.id.rc_years);
        container.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        container.setAdapter(subAdapter);

        // Years are shown three per row
        List<String[]> list = new LinkedList<>();
        // Chunk buffer; a new array is made after each flush, because the list keeps a reference
        // to the one added.
        String[] year = new String[3];
        for (int i = 0; i < years.length; i++) {
            // Fills slots 0, 1 and 2 in turn and removes spaces. For example, five years give the
            // rows [y0,y1,y2] and [y3,y4,null].
            year[i % 3] = years[i].replace(" ","");

            // Flushes a full row, or the partial last row, so that no trailing years are lost.
            if(i % 3 == 2 || i == years.length - 1){
                list.add(year);
                year = new String[3];
            }
        }

        subAdapter.setNewData(list);
    }
}
