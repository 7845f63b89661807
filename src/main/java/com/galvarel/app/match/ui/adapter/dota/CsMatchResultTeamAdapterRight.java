/*
 * Binds the stat columns for CS players: each common row fills kills, deaths, assists, KAST, the
 * two difference values, ADR and rating from a CsOutsPlayer. Rows are striped by position. Title
 * rows keep their static layout, since setTitleData writes nothing.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.cs.CsOutsPlayer;

import java.util.ArrayList;

public class CsMatchResultTeamAdapterRight extends BaseMultiItemQuickAdapter<CsOutsPlayer, BaseViewHolder> {
    private Context context;

    public CsMatchResultTeamAdapterRight(Context context) {
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_cs_team_data_right_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_cs_team_data_right_content);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CsOutsPlayer matchInfo, int pos) {
        if (matchInfo == null) {
            return;
        }
        if (holder.getItemViewType() == ListItemType.TITLE) {
            setTitleData(holder, matchInfo);
        } else {
            // Even positions get the skin color and odd ones become transparent. For example, pos
            // 0 and 2 are tinted and pos 1 is clear. Both branches set a color because a recycled
            // holder keeps its previous background.
            if (pos % 2 == 0) {
                // mContext is the base adapter's context. SkinCompatResources resolves this color
                // for the active skin.
                holder.setBackgroundColor(R.id.rl_host_team_data_container, SkinCompatResources.getColor(mContext,R.color.skin_66EDF3FC_0AFFFFFF));
            } else {
                holder.setBackgroundColor(R.id.rl_host_team_data_container, Color.TRANSPARENT);
            }
            setCommonData(holder, matchInfo);
        }
    }

    /**
     * 设置标题holder数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setTitleData(BaseViewHolder holder, CsOutsPlayer matchInfo) {

    }

    /**
     * 设置普通holder的数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setCommonData(BaseViewHolder holder,CsOutsPlayer matchInfo) {
        // Kills and headshots combine as "kills(headshots)", so 20 and 9 become "20(9)". The
        // assists cell below uses the same form with flash assists.
        holder.setText(R.id.tv_khs_value,matchInfo.getKills()+"("+matchInfo.getHeadshot()+")");
        holder.setText(R.id.tv_d_value,""+matchInfo.getDeaths());
        holder.setText(R.id.tv_af_value,matchInfo.getAssists()+"("+matchInfo.getAssistsFlash()+")");
        holder.setText(R.id.tv_ksta_value,""+matchInfo.getKast());
        holder.setText(R.id.tv_kdiff_value,""+matchInfo.getKdDiff());
        holder.setText(R.id.tv_adr_value,""+matchInfo.getAdr());
        holder.setText(R.id.tv_fkdiff_value,""+matchInfo.getFkDiff());
        // Rating shows "0" when the value is null, empty or contains "null" anywhere. For example,
        // "1.12" is shown as is, while "null" gives "0".
        holder.setText(R.id.tv_rating_value,
                matchInfo.getRating20()!=null&&!matchInfo.getRating20().isEmpty()&&!matchInfo.getRating20().contains("null")?(""+matchInfo.getRating20()):"0");
    }
}
