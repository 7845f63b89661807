/*
 * Binds basketball standings with three row types: 1 is a group title, 2 a header row and 3 a team
 * row. Team rows get a rank colour strip, a striped background, a formatted win rate, a logo, and
 * a tap on the team name that opens the team detail screen for sport 2. Header rows show their
 * values as plain text, with no formatting and no click handling.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.IntegralBasketballUseData;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.zalmebex.sncomponent.chartlib.view.utils.NumberFormatUtil;

import java.util.List;

public class IntegralBasketAdapter extends BaseMultiItemQuickAdapter<IntegralBasketballUseData.IntegralBean, BaseViewHolder> {
    /**
     * Passed to ImgLoadUtil for the logo; the other lookups use the base adapter's mContext.
     */
    private Context context;

    public IntegralBasketAdapter(List<IntegralBasketballUseData.IntegralBean> data, Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.integral_group_layout);
        addItemType(2, R.layout.integral_basket_header_layout);
        addItemType(3, R.layout.integral_baeket_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBasketballUseData.IntegralBean item, int pos) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_group, item.getTitle());
        }
        else if (item.getItemType() == 2) {
            setHeaderData(helper, item);
        } else {
            // A failure while binding a team row is caught and printed, and the rest of that row
            // stays as the recycled view had it.
            try {
                setItemData(helper, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setItemData(BaseViewHolder helper, IntegralBasketballUseData.IntegralBean item) {
        final TextView tvRank = helper.getView(R.id.tv_integral_rank);
        // The colour strip appears only when rankColor is set and tabType is 1. If parsing fails,
        // the strip stays visible with its previous background.
        if (!TextUtils.isEmpty(item.getRankColor())&&item.getTabType()==1) {
            helper.setVisible(R.id.vColor,true);
            try{
                View vColor=helper.getView(R.id.vColor);
                vColor.setBackgroundColor(Color.parseColor(item.getRankColor()));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else {
            helper.setVisible(R.id.vColor,false);
        }


        // Only whether bgColor is empty matters here. Its value is never parsed; a non-empty one
        // just selects the highlighted skin colour.
        if (!TextUtils.isEmpty(item.getBgColor())) {
            helper.getView(R.id.rl_basket_item_layout).setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_f6f7f9_14ffffff));
        } else {
            helper.getView(R.id.rl_basket_item_layout).setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_ffffff_05ffffff));
        }

        tvRank.setText(item.getRank());


        // A dash for games behind greys out the recent-ten text. A null games-behind value keeps
        // the normal colour.
        helper.setTextColor(R.id.tv_integral_win_sc, Color.parseColor("-".equals(item.getGameBehind()) ? "#cbcbcb" : "#666666"));
        // Layouts without this view skip the logo load.
        if (helper.getView(R.id.iv_team_name_length) != null) {
            ImageView imageView = helper.getView(R.id.iv_team_name_length);
            ImgLoadUtil.loadWrap(context, item.getTeamLogo(), imageView);
        }
        // The win rate is formatted by NumberFormatUtil here, while the header row shows
        // getWinRateString as given.
        helper.setText(R.id.tv_integral_win, NumberFormatUtil.formattedDecimalToPercentage1(item.getWinRate()));
        helper.setTextColor(R.id.tv_integral_team, SkinCompatResources.getColor(mContext, R.color.color_2c2a29_e6ffffff));
        helper.setText(R.id.tv_integral_team, item.getTeamName())
                .setText(R.id.tv_integral_math, item.getMath())
                .setText(R.id.tv_integral_win_sl, item.getGameBehind())
                .setText(R.id.tv_integral_win_sc, item.getRecentTen())
                .setText(R.id.tv_integral_jk, item.getWinType());
        // A new listener is set on every bind and replaces the one from the item the recycled view
        // showed before, so a tap always uses the item bound last.
        helper.getView(R.id.tv_integral_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A teamId that does not parse as an int makes the tap do nothing. The parse runs
                // on tap, outside the binding's try block.
                int teamId;
                try {
                    teamId = Integer.parseInt(item.getTeamId());
                } catch (NumberFormatException e) {
                    return;
                }
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withSerializable("sportId", 2)
                        .withSerializable("teamId", teamId)
                        .navigation(mContext);
            }
        });
    }

    /**
     * Fills the header row with plain strings from the item; it applies no colours, no logo and no
     * click handling.
     */
    private void setHeaderData(BaseViewHolder helper, IntegralBasketballUseData.IntegralBean item) {
        helper.setText(R.id.tv_integral_rank, item.getRank())
        .setText(R.id.tv_integral_math, item.getMath());
        helper.setText(R.id.tv_integral_team, item.getTeamName())
                .setText(R.id.tv_integral_win, item.getWinRateString())
                .setText(R.id.tv_integral_win_sl, item.getGameBehind())
                .setText(R.id.tv_integral_win_sc, item.getRecentTen())
                .setText(R.id.tv_integral_jk, item.getWinType());
    }
}
