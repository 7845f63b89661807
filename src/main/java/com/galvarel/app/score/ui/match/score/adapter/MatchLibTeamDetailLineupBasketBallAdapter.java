/*
 * Binds a basketball lineup list. Header rows (type 1) use their layout unchanged. Player rows
 * show the number, photo, name, an age-and-position line, height, weight and playing years, and
 * open the player detail screen when tapped.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.TeamDataBasketPlayer;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.basketball.BasketBallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamDetailLineupBasketBallAdapter extends BaseMultiItemQuickAdapter<TeamDataBasketPlayer, BaseViewHolder> {
    public MatchLibTeamDetailLineupBasketBallAdapter(@Nullable List<TeamDataBasketPlayer> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_basketball_left_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_basketball_left_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDataBasketPlayer item, int pos) {

        if (item.getItemType() != 1) {

            ((TextView) helper.getView(R.id.tv_rank)).setText(item.getShirtNumber());
            ImgLoadUtil.loadOrigin(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.tv_logo));

            ((TextView) helper.getView(R.id.tv_name)).setText(item.getName() + "");

            ((TextView) helper.getView(R.id.tv_age)).setText(item.getAge() + "岁、" + item.getPosition());
            ((TextView) helper.getView(R.id.tv_height)).setText(item.getHeight() + "");
            ((TextView) helper.getView(R.id.tv_weight)).setText(item.getWeight() + "");
            ((TextView) helper.getView(R.id.tv_ballage)).setText(item.getBallAge() + "");

            // Rebound on each bind so that the tap opens the player shown in this row; the id is
            // passed as a string.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasketBallPlayerDetailActivity.startInstance(mContext, String.valueOf(item.getPlayerId()), true);
                }
            });
        }
    }
}
