/*
 * Binds the left column of a CS battle data table: a title row with team logos and common rows
 * with the match time, league and, optionally, one team. The base multi-item adapter picks the
 * TITLE or COMMON layout registered in the constructor from each item's type, and convert sends
 * each bind to the matching setter. Both setters read the shared showTeam flag on every bind, so
 * set it before data is shown, or refresh the list after changing it.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.dota.CsDataBattle;

import java.util.ArrayList;

public class CsDataBattleLeftRcvAdapter extends BaseMultiItemQuickAdapter<CsDataBattle, BaseViewHolder> {
    /**
     * When true, rows show a single team's logo and name instead of the VS pairing. Defaults to
     * false.
     */
    private boolean showTeam;
    private Context context;

    public CsDataBattleLeftRcvAdapter(Context context) {
        // The list starts empty and is filled later through the base adapter.
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_dota_data_battle_left_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_dota_data_battle_left);

        this.context = context;
    }

    /**
     * Only rows bound after this call use the new value. Rows already on screen keep their look
     * until they are rebound.
     */
    public void setShowTeam(boolean showTeam) {
        this.showTeam = showTeam;
    }

    @Override
    protected void convert(BaseViewHolder holder, CsDataBattle matchInfo, int pos) {
        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (matchInfo == null) {
            return;
        }

        if (holder.getItemViewType() == ListItemType.TITLE) {
            setTitleData(holder, matchInfo);
        } else {
            setCommonData(holder, matchInfo);
        }
    }

    /**
     * 设置标题holder数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setTitleData(BaseViewHolder holder, CsDataBattle matchInfo) {

        // 主队队标
        ImgLoadUtil.loadOriginTeamLogo(context, matchInfo.getHostLogo(), (ImageView) holder.getView(R.id.iv_item_team_logo));

        // With showTeam off, the title reads "VS" with both logos. With it on, it shows the host
        // name and makes the away logo invisible, which keeps its space instead of collapsing it.
        if (!showTeam) {
            // 显示时间联赛，两支战队列，隐藏战队栏目
            holder.setText(R.id.tv_item_team_name, "VS");
            holder.setVisible(R.id.iv_item_away_logo, true);
            ImgLoadUtil.loadOriginTeamLogo(context, matchInfo.getAwayLogo(), (ImageView) holder.getView(R.id.iv_item_away_logo));
        } else {
            // 只显示战队信息
            holder.setText(R.id.tv_item_team_name, matchInfo.getHostName());
            holder.setVisible(R.id.iv_item_away_logo, false);
        }

        // setGone here shows tv_item_team only when showTeam is true and removes it from the
        // layout otherwise.
        holder.setGone(R.id.tv_item_team, showTeam);

    }

    /**
     * 设置普通holder的数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setCommonData(BaseViewHolder holder, CsDataBattle matchInfo) {
        holder.setText(R.id.tv_item_time, matchInfo.getMatchTimeStr());
        holder.setText(R.id.tv_item_league_name, matchInfo.getLeagueName());

        // 只显示时间联赛，隐藏战队栏目
        holder.setGone(R.id.ll_item_team, showTeam);

        // ll_item_team is visible only when showTeam is true, through the setGone call above. Its
        // logo and name come from the item's right-side fields and are not updated while the
        // column is hidden.
        if (showTeam) {
            ImgLoadUtil.loadOriginTeamLogo(context, matchInfo.getRightLogo(), (ImageView) holder.getView(R.id.iv_item_team_logo));
            holder.setText(R.id.tv_item_team_name, matchInfo.getRightName());
        }
    }
}
