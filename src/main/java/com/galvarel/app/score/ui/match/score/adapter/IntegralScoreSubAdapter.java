/*
 * Binds one standings row per ScoreDataBean: it stripes the row background by position, colours a
 * rank flag from the promotion whose id matches the row, loads the team logo and fills the record
 * columns. Tapping a row routes to team detail with sportId 1 and that row's team id. The
 * promotion list and tab type are fixed at construction and read on every bind.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.Promotion;
import com.galvarel.app.base.baselib.api.data.ScoreDataBean;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * 积分适配器
 */
class IntegralScoreSubAdapter extends BaseQuickAdapter<ScoreDataBean, BaseViewHolder> {
    /**
     * Scanned from the start on every bind by getRankFlagColor; it is dereferenced without a null
     * check, so it must be non-null.
     */
    private List<Promotion> promotions;
    /**
     * The rank flag can show only when this equals 1; any other value always hides it.
     */
    private int floatTabType;

    public IntegralScoreSubAdapter(@Nullable List<ScoreDataBean> data, List<Promotion> promotions, int floatTabType) {
        super(R.layout.layout_integral_score_item, data);
        this.promotions = promotions;
        this.floatTabType = floatTabType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDataBean item, int pos) {
        if (item == null) {
            return;
        }
        final RelativeLayout rootView = helper.getView(R.id.rl_foot_item_layout);
        // Rows are striped by position: 0, 2, 4 get the first colour and 1, 3, 5 the second.
        if (pos % 2 == 0) {
            rootView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_0affffff));
        } else {
            rootView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_fcfbfa_14ffffff));
        }
        // The listener is replaced on each bind, so a recycled row routes to the team it currently
        // shows.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 1)
                        .withSerializable("teamId", item.teamId)
                        .navigation(mContext);
            }
        });
        View viewFlag = helper.itemView.findViewById(R.id.rank_flag);
        // An empty result means no promotion matched, which hides the flag below.
        String rankColor = getRankFlagColor(item.getPromotionId());
        if (!rankColor.isEmpty() && floatTabType == 1) {
            // Color.parseColor throws on a colour string it cannot parse, so a bad value hides the
            // flag instead of failing the bind.
            try {
                helper.setVisible(R.id.rank_flag, true);
                viewFlag.setBackgroundColor(Color.parseColor(rankColor));
            } catch (Exception e) {
                helper.setVisible(R.id.rank_flag, false);
            }
        } else {
            helper.setVisible(R.id.rank_flag, false);
        }

        helper.setText(R.id.tv_integral_rank, "" + item.rank);
        ImageView imMatchEventIcon = helper.getView(R.id.iv_team_logo);
        // A null or empty logo sets the placeholder directly; otherwise Glide shows the same
        // placeholder until the image loads.
        if (item.teamLogo == null || item.teamLogo.isEmpty()) {
            imMatchEventIcon.setImageResource(R.drawable.ic_placeholder_match_event);
        } else {
            Glide.with(mContext)
                    .load(item.teamLogo)
                    .placeholder(R.drawable.ic_placeholder_match_event)
                    .into(imMatchEventIcon);
        }

        helper.setText(R.id.tv_integral_team_name, item.getTeamName());
        helper.setText(R.id.tv_integral_match_num, "" + item.getTotalNum());
        // For example, 10 wins, 3 draws and 2 losses show as "10/3/2".
        helper.setText(R.id.tv_integral_win, item.getWinNum() + "/" + item.getDrawNum() + "/" + item.getLoseNum());
        helper.setText(R.id.tv_integral_had_lose, item.getGoals() + ":" + item.getLoseGoals());
        helper.setText(R.id.tv_win_num, "" + item.getGoalDifferential());
        helper.setText(R.id.tv_integral_integral, "" + item.getScore());
    }

    /**
     * Returns the colour of the first promotion with this id, or "" when none matches or the list
     * is empty.
     */
    public String getRankFlagColor(int promotionId) {
        String color = "";
        for (int i = 0; i < promotions.size(); i++) {
            if (promotions.get(i).getPromotionId() == promotionId) {
                color = promotions.get(i).getPromotionColour();
                break;
            }
        }
        return color;
    }
}
