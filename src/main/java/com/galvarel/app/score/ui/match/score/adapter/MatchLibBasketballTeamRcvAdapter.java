/*
 * Lists basketball team or player leaders. The constructor picks the layout from column: 3 gives
 * the three-stat layout and any other value the single-value one. Type 1 rows are teams and open
 * team detail with sportId 2. Type 2 rows are players, also show their team's logo and name, and
 * open player detail. The rank shown is the position plus one.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.basketball.BasketBallPlayerDetailActivity;

import java.util.List;

/**
 * <p>赛程库篮球球队信息列表</p>
 */
public class MatchLibBasketballTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {

    /**
     * 1 is team and 2 is player; any other value binds the text only, with no images and no click.
     */
    private int type;

    /**
     * Selects the branch in convert and must agree with the layout chosen in the constructor,
     * because each branch sets view ids from its own layout.
     */
    private int column = 1;

    private Context context;

    /**
     * 构造方法
     *
     * @param context
     * @param data
     * @param type    1、球队 2、球员
     * @param column  列数：1、3
     */
    public MatchLibBasketballTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data, int type, int column) {
        super(column == 3 ? R.layout.score_item_match_lib_basketball_team : R.layout.score_item_match_lib_basketball_other, data);
        this.type = type;
        this.column = column;
        this.context = context;
    }

    /**
     * Changes only which branch convert takes; the item layout given to super in the constructor
     * stays the same.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibBest item, int i) {
        if (column == 3) {
            // The rank starts at 1, so position 0 shows "1".
            helper.setText(R.id.tv_item_team_num, String.valueOf(i + 1));
            helper.setText(R.id.tv_item_name, item.getName());
            helper.setText(R.id.tv_chushou, item.getTotal());
            helper.setText(R.id.tv_mingzhong, item.getExtraTotal());

            // total stays 0 when getTotal is null or not a number, because Float.parseFloat throws
            // and the exception is caught.
            float total = 0.0f;

            try {
                total = Float.parseFloat(item.getTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Float.parseFloat(item.getExtraTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A total of "12.5" shows the third total; "0", a negative value or an unparsable one
            // shows "-".
            if (total > 0) {
                helper.setText(R.id.tv_mingzhonglv, item.getThirdTotal());
            } else {
                helper.setText(R.id.tv_mingzhonglv, "-");
            }

            // For a team row, the team-info block is hidden and only the team's own logo is
            // loaded.
            if (type == 1) {
                ImgLoadUtil.loadWrap(context, item.getLogo(), helper.getView(R.id.iv_item_icon02));
                helper.setGone(R.id.llTeamInfoLayout, false);
                // The id string is passed through Integer.parseInt, so a non-numeric id throws
                // NumberFormatException when the row is tapped.
                helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/SCORE/MatchLibDetailTeamActivity")
                                .withSerializable("sportId", 2)
                                .withSerializable("teamId", Integer.parseInt(item.getTeamOrPlayerId()))
                                .navigation(mContext);
                    }
                });
            } else if (type == 2) {
                // For a player row, the team logo and name fill the info block, which is shown,
                // and the player's logo goes in the second icon.
                ImgLoadUtil.loadWrap(context, item.getTeamLogo(), helper.getView(R.id.iv_item_icon01));
                helper.setText(R.id.tv_item_name02, item.getTeamName());
                helper.setGone(R.id.llTeamInfoLayout, true);
                ImgLoadUtil.loadWrap(context, item.getLogo(), helper.getView(R.id.iv_item_icon02));
                // Player rows make the whole item clickable, while team rows listen only on
                // fl_body.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasketBallPlayerDetailActivity.startInstance(mContext, item.getTeamOrPlayerId(), true);
                    }
                });
            }
        } else {
            // The single-value layout shows only the total next to the rank and name.
            helper.setText(R.id.tv_item_team_num, String.valueOf(i + 1));
            helper.setText(R.id.tv_item_name, item.getName());
            helper.setText(R.id.tv_item_data, item.getTotal());

            // Images, visibility and routing here match the three-column branch.
            if (type == 1) {
                ImgLoadUtil.loadWrap(context, item.getLogo(), helper.getView(R.id.iv_item_icon02));
                helper.setGone(R.id.llTeamInfoLayout, false);
                helper.getView(R.id.fl_body).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/SCORE/MatchLibDetailTeamActivity")
                                .withSerializable("sportId", 2)
                                .withSerializable("teamId", Integer.parseInt(item.getTeamOrPlayerId()))
                                .navigation(mContext);
                    }
                });
            } else if (type == 2) {
                ImgLoadUtil.loadWrap(context, item.getTeamLogo(), helper.getView(R.id.iv_item_icon01));
                helper.setText(R.id.tv_item_name02, item.getTeamName());
                helper.setGone(R.id.llTeamInfoLayout, true);
                ImgLoadUtil.loadWrap(context, item.getLogo(), helper.getView(R.id.iv_item_icon02));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasketBallPlayerDetailActivity.startInstance(mContext, item.getTeamOrPlayerId(), true);
                    }
                });
            }
        }

    }
}
