/*
 * Binds the left, fixed column of a player table. Header rows (type 1) use their layout unchanged.
 * Player rows show the shirt number, avatar, name and an age-and-position line, and open
 * BasketBallPlayerDetailActivity when tapped.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.TeamDataPlayer;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.basketball.BasketBallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamDetailDataLeftAdapter extends BaseMultiItemQuickAdapter<TeamDataPlayer, BaseViewHolder> {
    public MatchLibTeamDetailDataLeftAdapter(@Nullable List<TeamDataPlayer> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_left_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_left_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDataPlayer item, int pos) {

        if (item.getItemType() != 1) {

            // An empty or missing shirt number is shown as "-".
            if (!TextUtils.isEmpty(item.getShirtNumber())) {
                ((TextView) helper.getView(R.id.tv_rank)).setText(item.getShirtNumber());
            } else {
                ((TextView) helper.getView(R.id.tv_rank)).setText("-");
            }
            ImgLoadUtil.loadOrigin(mContext, item.getPlayerAvatar(), (ImageView) helper.getView(R.id.tv_logo));
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getPlayerName());
            // A null age gives "-岁". The position is appended after "、" only when it is non-empty,
            // so age 25 and position "F" give "25岁、F", and age 25 with no position gives "25岁".
            String s = item.getPlayerAge() == null ? "-岁" : item.getPlayerAge() + "岁";
            if (!TextUtils.isEmpty(item.getPosition())) {
                s += "、" + item.getPosition();
            }
            ((TextView) helper.getView(R.id.tv_age)).setText(s);
            // The click listener is rebound each time so that it uses the player id of the row
            // being shown.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasketBallPlayerDetailActivity.startInstance(mContext, String.valueOf(item.getPlayerId()), true);
                }
            });
        }
    }
}
