/*
 * Binds one row of a season comparison between two teams. The statistic name sits in the middle,
 * the first team's logo, name and description on the left, and the second team's on the right.
 * Logos use a match-event placeholder image while loading or missing, and row backgrounds
 * alternate by position.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchLibInfoSeasonTeamStatItem;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.List;

public class FootballTeamAnalysisAdapter extends BaseQuickAdapter<MatchLibInfoSeasonTeamStatItem, BaseViewHolder> {


    /**
     * The list is handed to the base adapter as its initial data.
     */
    public FootballTeamAnalysisAdapter(List<MatchLibInfoSeasonTeamStatItem> lists) {
        super(R.layout.item_analysis_team_football, lists);
    }


    @Override
    protected void convert(BaseViewHolder helper, MatchLibInfoSeasonTeamStatItem bean, int pos) {


        TextView tv_type = helper.getView(R.id.tv_type);

        ImageView leftTeamLogo = helper.getView(R.id.iv_logo_left);
        TextView tv_name_left = helper.getView(R.id.tv_name_left);
        TextView tv_value_left = helper.getView(R.id.tv_value_left);

        ImageView rightTeamLogo = helper.getView(R.id.iv_logo_right);
        TextView tv_name_right = helper.getView(R.id.tv_name_right);
        TextView tv_value_right = helper.getView(R.id.tv_value_right);

        tv_type.setText(bean.getName());
        ImgLoadUtil.loadOrigin(mContext, bean.getTeamLogo(), leftTeamLogo, R.mipmap.ic_placeholder_match_event);
        tv_name_left.setText(bean.getTeamName());
        tv_value_left.setText(bean.getTeamDesc());

        ImgLoadUtil.loadOrigin(mContext, bean.getSecondTeamLogo(), rightTeamLogo, R.mipmap.ic_placeholder_match_event);
        tv_name_right.setText(bean.getSecondTeamName());
        tv_value_right.setText(bean.getSecondTeamDesc());
        View view = helper.itemView;
        // Even positions get opaque white and odd positions a very light grey, so row 0 is white
        // and row 1 is shaded. These are fixed ARGB values, not skin colors, so they do not follow
        // the active skin.
        if (pos % 2 == 0) {
            view.setBackgroundColor(0xFFFFFFFF);
        } else {
            view.setBackgroundColor(0xFFFBFBFB);
        }
    }
}
