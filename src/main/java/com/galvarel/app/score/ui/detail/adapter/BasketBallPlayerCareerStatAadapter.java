/*
 * Binds a player's career table as a multi-type list. Type 0 rows carry one season's figures, and
 * type 1 rows are titles whose layout depends on the sport flag passed to the constructor. convert
 * fills only content rows, so title rows show their layout as inflated. Both sports share one
 * content layout, and the columns are refilled, hidden or shown per sport.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.BasketBallPlayerCareerStat;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

public class BasketBallPlayerCareerStatAadapter
        extends BaseMultiItemQuickAdapter<BasketBallPlayerCareerStat, BaseViewHolder> {
    private boolean isBasketball;

    public BasketBallPlayerCareerStatAadapter(boolean isBasketball) {
        // The adapter starts with no data; items reach it later through the base adapter.
        super(null);
        this.isBasketball = isBasketball;
        addItemType(0, R.layout.item_basketball_player_caree_match_content);
        addItemType(1, isBasketball ?
                R.layout.item_basketball_player_caree_match_title
                : R.layout.item_football_player_caree_match_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketBallPlayerCareerStat item, int pos) {
        if (helper.getItemViewType() == 0) {
            if (isBasketball) {
                helper.setText(R.id.tv_0, item.getSeasonName());
                helper.setText(R.id.tv_1, item.getTeamName());
                // Each basketball count column shows a dash when its string is empty, so a missing
                // statistic reads "-" instead of leaving a blank cell.
                helper.setText(R.id.tv_2, TextUtils.isEmpty(item.playerCount) ? "-" : item.playerCount);
                helper.setText(R.id.tv_3, TextUtils.isEmpty(item.points) ? "-" : item.points);
                helper.setText(R.id.tv_4, TextUtils.isEmpty(item.rebounds) ? "-" : item.rebounds);
                helper.setText(R.id.tv_5, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                helper.setText(R.id.tv_6, TextUtils.isEmpty(item.steals) ? "-" : item.steals);
                helper.setText(R.id.tv_7, TextUtils.isEmpty(item.blocks) ? "-" : item.blocks);
                helper.setText(R.id.tv_8, TextUtils.isEmpty(item.turnovers) ? "-" : item.turnovers);
                helper.setText(R.id.tv_9, TextUtils.isEmpty(item.personalFouls) ? "-" : item.personalFouls);
                helper.setText(R.id.tv_10, !TextUtils.isEmpty(item.plusMinus) ? item.plusMinus : "-");
                // On basketball rows the plus-minus column is drawn in one fixed red, whatever its
                // sign.
                helper.setTextColor(R.id.tv_10, Color.parseColor("#f26161"));
            } else {
                helper.setText(R.id.tv_0, item.getSeasonName());
                helper.setText(R.id.tv_1, item.getTournamentName());
                // Football rows hide tv_2 and show the team logo block instead, and the football
                // figures start at tv_3.
                helper.setGone(R.id.tv_2, false);
                helper.setGone(R.id.ll_team_logo_layout, true);
                ImgLoadUtil.loadWrapTeamLogo(mContext, item.teamLogo, (ImageView) helper.getView(R.id.iv_team_logo));
                helper.setText(R.id.tv_3, TextUtils.isEmpty(item.playerCount) ? "-" : item.playerCount);
                helper.setText(R.id.tv_4, TextUtils.isEmpty(item.firstCount) ? "-" : item.firstCount);
                // A minutes-played value of 0 shows a dash. Any other value is cast to int, which
                // drops the fraction, so 87.9 shows "87".
                helper.setText(R.id.tv_5, item.playerTime == 0 ? "-" : (int) item.playerTime + "");
                helper.setText(R.id.tv_6, TextUtils.isEmpty(item.goals) ? "-" : item.goals);
                helper.setText(R.id.tv_7, TextUtils.isEmpty(item.assists) ? "-" : item.assists);
                helper.setText(R.id.tv_8, TextUtils.isEmpty(item.yellowCards) ? "-" : item.yellowCards);
                helper.setText(R.id.tv_9, !TextUtils.isEmpty(item.redCards) ? item.redCards : "-");
                float rate = item.score;
                String sc;
                // The rating picks its color band by strict thresholds. For example, 9.6 takes the
                // first color, while exactly 9.5 drops to the second band, and 7.0 lands in the
                // band above 6.5. Exactly 0 shows a dash, and 6.5, negatives and anything else
                // between 0 and 6.5 use gray.
                if (rate > 9.5) {
                    sc = "<font color=#fd5b5b>" + rate + "</font>";
                } else if (rate > 8.5) {
                    sc = "<font color=#f5a623>" + rate + "</font>";
                } else if (rate > 7.5) {
                    sc = "<font color=#639ef0>" + rate + "</font>";
                } else if (rate > 6.5) {
                    sc = "<font color=#36c899>" + rate + "</font>";
                } else if (rate == 0) {
                    sc = "<font color=#222222>-</font>";
                } else {
                    sc = "<font color=#666666>" + rate + "</font>";
                }
                ((TextView) helper.getView(R.id.tv_10)).setText(Html.fromHtml(sc));
            }
        }
    }
}
