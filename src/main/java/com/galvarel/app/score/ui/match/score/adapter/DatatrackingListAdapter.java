/*
 * Shows one team's tracking result per row: the team name, the value followed by a suffix
 * character, and the type description, all colored according to what the description contains.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.score.R;

import java.util.List;

public class DatatrackingListAdapter extends BaseQuickAdapter<TeamDataTracking.TeamDataTrackingV3, BaseViewHolder> {

    public DatatrackingListAdapter(List<TeamDataTracking.TeamDataTrackingV3> data) {
        super(R.layout.item_data_tracking_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TeamDataTracking.TeamDataTrackingV3 item,
        final int pos) {
        helper.setText(R.id.tv_team_name, item.teamName);
        helper.setText(R.id.tv_times, item.value + "场");
        helper.setText(R.id.tv_type, item.getTypeDes());
        // Red (color_f26161) is used when the description contains any of the three checked
        // characters, and green (color_43d06b) otherwise. The type and count texts always share
        // the color; for example, a description containing 大 is red and one containing none of the
        // three is green.
        if (item.getTypeDes().contains("胜")||item.getTypeDes().contains("赢") ||item.getTypeDes().contains("大")) {
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_f26161));
            helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.color_f26161));
        } else {
            helper.setTextColor(R.id.tv_type, mContext.getResources().getColor(R.color.color_43d06b));
            helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.color_43d06b));
        }
    }
}
