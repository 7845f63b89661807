/*
 * Lists hero statistics grouped under team headers. Title rows take the logo and name from the
 * MatchInfo passed to the constructor, choosing host or away by each item's host flag. Every
 * header except the one at position 0 gets a 4dp top margin. Common rows show the hero image, the
 * hero name and five rates, each printed with a trailing percent sign.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.lol.DotaBattle;

import java.util.ArrayList;

public class DotaBattleRcvAdapter extends BaseMultiItemQuickAdapter<DotaBattle, BaseViewHolder> {
    private Context context;
    /**
     * Match-level header data. The convert and setter parameters share this name but are the row
     * item, so header code reaches this field through this.matchInfo.
     */
    private MatchInfo matchInfo;

    public DotaBattleRcvAdapter(Context context, MatchInfo matchInfo) {
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_dota_battle_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_dota_battle);

        this.context = context;
        this.matchInfo = matchInfo;
    }

    @Override
    protected void convert(BaseViewHolder holder, DotaBattle matchInfo, int pos) {

        // A null item skips binding and leaves the holder as it was.
        if (matchInfo == null) {
            return;
        }

        if (holder.getItemViewType() == ListItemType.TITLE) {
            setTitleData(holder, matchInfo, pos);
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
    private void setTitleData(BaseViewHolder holder, DotaBattle matchInfo, int pos) {

        // If the host flag is true, the header shows the host team's logo and name. Otherwise it
        // shows the away team's.
        if (matchInfo.isHostFlag()) {
            ImgLoadUtil.loadOriginTeamLogo(context, this.matchInfo.getHostLogo(), (ImageView) holder.getView(R.id.iv_title_team_logo));
            holder.setText(R.id.tv_title_team_name, this.matchInfo.getHostName());
        } else {
            ImgLoadUtil.loadOriginTeamLogo(context, this.matchInfo.getAwayLogo(), (ImageView) holder.getView(R.id.iv_title_team_logo));
            holder.setText(R.id.tv_title_team_name, this.matchInfo.getAwayName());
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Both branches set the margin because a recycled header keeps its old layout params.
        // Position 0 gets 0, and any later position, such as 8, gets dp2px(4).
        if (pos != 0) {
            lp.topMargin = CommondUtil.dp2px(4);
        } else {
            lp.topMargin = 0;
        }
        // Setting the params again applies the changed margin to the view.
        holder.itemView.setLayoutParams(lp);
    }

    /**
     * 设置普通holder的数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setCommonData(BaseViewHolder holder, DotaBattle matchInfo) {
        matchInfo.getItemColorIndex();

        ImgLoadUtil.loadOriginHero(context, matchInfo.getHeroImg(), (ImageView) holder.getView(R.id.iv_battle_hero_logo));
        holder.setText(R.id.tv_battle_hero_name, matchInfo.getHeroName());

        // Each rate gets "%" appended, so a win rate of 52 becomes "52%". Which rate lands in
        // which view follows the getter, not the view id; here the view named tv_battle_role_type
        // receives the win rate.
        holder.setText(R.id.tv_battle_role_type, matchInfo.getWinRate() + "%");

        holder.setText(R.id.tv_battle_pick, matchInfo.getOneBloodRate() + "%");

        holder.setText(R.id.tv_battle_ban, matchInfo.getOneTowerRate() + "%");

        holder.setText(R.id.tv_battle_win_rate, matchInfo.getFiveKillRate() + "%");

        holder.setText(R.id.tv_battle_kda, matchInfo.getTenKillRate() + "%");

    }
}
