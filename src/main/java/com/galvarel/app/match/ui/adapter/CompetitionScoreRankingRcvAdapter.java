/*
 * Binds one team's world ranking row per CompetitionTeamWorldRanking item in a BaseQuickAdapter
 * list. Each bind sets a striped background, a medal or a rank number, the team and country logos,
 * the score, and a rank change with arrow and color chosen from changeType.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetitionTeamWorldRanking;

/**
 * 赛事积分排名
 */
public class CompetitionScoreRankingRcvAdapter extends BaseQuickAdapter<CompetitionTeamWorldRanking, BaseViewHolder> {
    public CompetitionScoreRankingRcvAdapter() {
        // Starts with no data list; items are supplied later through the base adapter.
        super(R.layout.item_competition_team_score_ranking,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CompetitionTeamWorldRanking item) {
        // Stripes use the item's index in the data: index 0, 2, 4 get the first skin color and 1,
        // 3, 5 the second.
        if(getItemPosition(item)%2==0){
            baseViewHolder.getView(R.id.root).setBackground(SkinCompatResources.getDrawable(getContext(),R.color.skin_ffffff_05ffffff));
        }else{
            baseViewHolder.getView(R.id.root).setBackground(SkinCompatResources.getDrawable(getContext(),R.color.skin_fbfbfb_OAFFFFFF));
        }

        // Rank display uses the layout position, so the first three rows show a medal and clear
        // the number, and later rows hide the medal.
        if(baseViewHolder.getLayoutPosition() == 0){
            baseViewHolder.setGone(R.id.iv_ranking_pic,false);
            baseViewHolder.setImageResource(R.id.iv_ranking_pic,R.drawable.icon_champion);
            baseViewHolder.setText(R.id.tv_ranking_no,"");
        }else if(baseViewHolder.getLayoutPosition() == 1){
            baseViewHolder.setGone(R.id.iv_ranking_pic,false);
            baseViewHolder.setImageResource(R.id.iv_ranking_pic,R.drawable.icon_runer_up);
            baseViewHolder.setText(R.id.tv_ranking_no,"");
        }else if(baseViewHolder.getLayoutPosition() == 2){
            baseViewHolder.setGone(R.id.iv_ranking_pic,false);
            baseViewHolder.setImageResource(R.id.iv_ranking_pic,R.drawable.icon_2nd_runner_up);
            baseViewHolder.setText(R.id.tv_ranking_no,"");
        }else{
            // Position 4 shows "5"; the rank is the zero-based position plus one.
            baseViewHolder.setText(R.id.tv_ranking_no,baseViewHolder.getLayoutPosition()+1+"");
            baseViewHolder.setGone(R.id.iv_ranking_pic,true);
        }

        ImgLoadUtil.loadOriginLeague(getContext(),item.teamLogo, (ImageView) baseViewHolder.getView(R.id.iv_team_logo));
        baseViewHolder.setText(R.id.tv_team_name,item.teamName);

        // icon_country_default is passed as the fallback image when the country logo cannot be
        // shown.
        ImgLoadUtil.loadOrigin(getContext(),item.countryLogo, (ImageView) baseViewHolder.getView(R.id.iv_country_logo),R.drawable.icon_country_default);

        baseViewHolder.setText(R.id.tv_score,item.score);

        TextView tv_ranking_change = baseViewHolder.getView(R.id.tv_ranking_change);
        int rithtDrawable = 0;
        int color = 0;
        // changeType 1 pairs the up arrow with the ARGB color 0xFFF94A4A, and 2 pairs the down
        // arrow with 0xFF2AD24D. Any other value leaves no arrow and color 0.
        if (item.changeType == 1) {
            rithtDrawable = R.drawable.icon_up_red_arrow;
            color = 0xFFF94A4A;
        } else if (item.changeType == 2) {
            rithtDrawable = R.drawable.icon_down_blue_arrow;
            color = 0xFF2AD24D;
        }

        tv_ranking_change.setCompoundDrawablesWithIntrinsicBounds(rithtDrawable,0,0,0);
        tv_ranking_change.setTextColor(color);
        // The rank change text goes through DefaultV.stringV rather than straight to setText.
        tv_ranking_change.setText(DefaultV.stringV(item.rankChange));
    }
}
