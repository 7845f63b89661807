/*
 * Binds league standings rows from KogLeague: rank, team name and logo, win, draw and loss counts,
 * score and total points. A row whose isShowTitle is set also shows a group header. Each such
 * header row except the first gets a divider above it, so the headers split one group from the
 * next.
 */
package com.galvarel.app.match.ui.adapter.kog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.kog.KogLeague;

public class KogLeagueRcvAdapter extends BaseQuickAdapter<KogLeague, BaseViewHolder> {

    private Context context;

    public KogLeagueRcvAdapter(Context context) {
        super(R.layout.match_item_kog_league_common);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KogLeague item, int pos) {
        if(item == null) return;
        FrameLayout leagueFl = helper.getView(R.id.fl_item_league);
        View line = helper.getView(R.id.line);
        if (item.isShowTitle()) {
            // The first row has nothing above it, so its divider stays hidden.
            if (pos != 0){
                line.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.GONE);
            }
            leagueFl.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_title, item.getTitle());
        } else {
            leagueFl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Numeric fields go through String.valueOf, so setText receives text and never an int that
        // it would read as a string resource id.
        helper.setText(R.id.tv_item_rank, String.valueOf(item.getRank()));
        helper.setText(R.id.tv_item_team_name, item.getTeamName());

        ImgLoadUtil.loadOriginTeamLogo(context,item.getTeamLogo(), helper.getView(R.id.iv_item_team_logo));
        helper.setText(R.id.tv_item_win, String.valueOf(item.getWinCount()));
        helper.setText(R.id.tv_item_draw, String.valueOf(item.getAvgCount()));
        helper.setText(R.id.tv_item_lose, String.valueOf(item.getLoseCount()));
        helper.setText(R.id.tv_item_small_score, item.getScore());
        helper.setText(R.id.tv_item_integral, String.valueOf(item.getTotalScore()));

        if(item.isShowSelect()){

        }
    }
}
