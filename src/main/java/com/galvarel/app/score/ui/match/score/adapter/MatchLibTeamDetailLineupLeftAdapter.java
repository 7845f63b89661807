/*
 * Binds lineup players to a two-type list. Type 1 items use a header layout and get no data
 * binding. Every other item becomes a player row with shirt number, photo, name, an
 * age-and-position line, and a click that opens the player detail screen. Both layouts are
 * registered in the constructor so the base adapter can pick one per item type.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.LineupPlayer;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.basketball.BasketBallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamDetailLineupLeftAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {

    public MatchLibTeamDetailLineupLeftAdapter(@Nullable List<LineupPlayer> data) {
        super(data);
        addItemType(1, R.layout.match_lib_team_detail_lineup_left_header);
        addItemType(2, R.layout.match_lib_team_detail_lineup_left_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineupPlayer item, int pos) {

        // Header items (type 1) carry no bound data; any other type is filled as a player row.
        if (item.getItemType() != 1) {
            ((TextView) helper.getView(R.id.tv_rank)).setText(item.getShirtNumber());
            ImgLoadUtil.loadOrigin(mContext, item.getPicUrl(), ((ImageView) helper.getView(R.id.tv_logo)));
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getCnName());
            // Builds text like "25岁、后卫". A null age shows "-岁", and the position is appended only
            // when non-null, so age 25 with no position gives "25岁".
            String age;
            if (item.getAge() == null) {
                age = "-岁";
            } else {
                age = item.getAge() + "岁";
            }
            if (item.getPosition() != null)
                age += ("、" + item.getPosition());
            ((TextView) helper.getView(R.id.tv_age)).setText(age);
            // The listener is set again on each bind so a recycled row opens the player it now
            // shows; the player id is turned into a string for the launcher.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BasketBallPlayerDetailActivity.startInstance(mContext,String.valueOf(item.getPlayerId()),false);
                }
            });
        }
    }
}
