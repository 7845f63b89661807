/*
 * Binds ranking entries showing rank, logo, name and up to three data columns. The count set
 * through setColumn decides how many of the first three children of tv_data are visible. The type
 * given at construction switches rows between team mode and player mode. Team mode opens the team
 * detail screen through the router. Player mode also shows the player's team and opens the player
 * detail screen.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.basketball.BasketBallPlayerDetailActivity;

import java.util.List;

public class MatchLibTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {

    private Context context;
    /**
     * Values below 1 hide all three data children; values above 3 behave like 3.
     */
    private int column = 1;// 1,2,3   代表显示几列
    private int type;//1-球队  2-球员

    public MatchLibTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data, int type) {
        super(R.layout.score_item_match_lib_team, data);
        this.context = context;
        this.type = type;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old column visibility until
     * rebound.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibBest item, int pos) {
        helper.setText(R.id.tv_item_team_num, item.getRank());
        ImgLoadUtil.loadWrap(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_team_icon));
        helper.setText(R.id.tv_item_name, item.getName());
        LinearLayout ll_title = helper.getView(R.id.tv_data);
        // Each child's visibility is set on every bind because recycled rows keep what they showed
        // before; with column 2, children 0 and 1 show total and extraTotal and child 2 is gone.
        if (column >= 1) {
            ll_title.getChildAt(0).setVisibility(View.VISIBLE);
            ((TextView) ll_title.getChildAt(0)).setText(item.getTotal());
        } else {
            ll_title.getChildAt(0).setVisibility(View.GONE);
        }
        if (column >= 2) {
            ll_title.getChildAt(1).setVisibility(View.VISIBLE);
            ((TextView) ll_title.getChildAt(1)).setText(item.getExtraTotal());
        } else {
            ll_title.getChildAt(1).setVisibility(View.GONE);
        }
        if (column >= 3) {
            ll_title.getChildAt(2).setVisibility(View.VISIBLE);
            ((TextView) ll_title.getChildAt(2)).setText(item.getThirdTotal());
        } else {
            ll_title.getChildAt(2).setVisibility(View.GONE);
        }

        // A type other than 1 or 2 sets no second icon, team info block or click listener here.
        if (type == 1) {

            ImgLoadUtil.loadWrap(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
            // setGone with false hides the team info block in team mode; player mode passes true
            // to show it.
            helper.setGone(R.id.llTeamInfoLayout, false);

            // Team mode listens on fl_body rather than the whole row. The sport id is fixed at 1,
            // and the id string goes through Integer.parseInt, so a non-numeric id throws on tap.
            helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withSerializable("sportId", 1)
                            .withSerializable("teamId", Integer.parseInt(item.getTeamOrPlayerId())).navigation(mContext);
                }
            });


        } else if (type == 2) {

            // Player mode puts the player's team logo in the first icon and the player's own logo
            // in the second.
            ImgLoadUtil.loadWrap(context, item.getTeamLogo(), (ImageView) helper.getView(R.id.iv_item_icon01));
            helper.setText(R.id.tv_item_name02, item.getTeamName());
            helper.setGone(R.id.llTeamInfoLayout, true);
            ImgLoadUtil.loadWrap(context, item.getLogo(), (ImageView) helper.getView(R.id.iv_item_icon02));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasketBallPlayerDetailActivity.startInstance(mContext,String.valueOf(item.getTeamOrPlayerId()),false);
                }
            });

        }

    }
}
