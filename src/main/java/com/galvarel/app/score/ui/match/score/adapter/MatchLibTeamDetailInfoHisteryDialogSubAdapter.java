/*
 * Binds one row of up to three year strings, filling the three text views in order.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.score.R;

import java.util.List;

public class MatchLibTeamDetailInfoHisteryDialogSubAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
    public MatchLibTeamDetailInfoHisteryDialogSubAdapter(@Nullable List<String[]> data) {
        super(R.layout.match_lib_team_detail_info_history_sub_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] item, int pos) {
        ((TextView) helper.getView(R.id.tv_text1)).setText(item[0]);
        // Rows from the parent adapter always have three slots, and unused slots in the last row
        // are null, which TextView shows as empty text.
        if (item.length > 1) {
            ((TextView) helper.getView(R.id.tv_text2)).setText(item[1]);
        }

        if (item.length > 2) {
            ((TextView) helper.getView(R.id.tv_text3)).setText(item[2]);
        }

    }
}
