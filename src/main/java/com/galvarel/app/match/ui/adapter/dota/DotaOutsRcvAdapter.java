/*
 * Binds a per-team player statistics list for DOTA and other match types. Each team gets a title
 * row with its logo, name, total KDA, gold and a win marker. Player rows show hero, name, level,
 * KDA, gold, equipment and an expandable detail section. The match type read from matchInfo in the
 * constructor fixes the player layout and drives every type-specific branch. Each player row
 * builds its own nested horizontal lists: equipment through DotaEquipmentRcvAdapter or
 * LolEquipmentRcvAdapter and, for DOTA, runes through DotaOutsSubRcvAdapter. The camp colour from
 * MatchUtil tints text, icons and the level badge.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.dota.DotaOutsPlayer;
import com.galvarel.app.match.model.dota.PlayerRune;
import com.galvarel.app.match.util.ImgUtil;
import com.galvarel.app.match.util.MatchUtil;

import java.util.ArrayList;
import java.util.List;

public class DotaOutsRcvAdapter extends BaseMultiItemQuickAdapter<DotaOutsPlayer, BaseViewHolder> {

    private Context context;
    /**
     * Corner radii shared by every row, used to build the level badge background with
     * ImgUtil.getCornerDrawable.
     */
    private final float[] radiusArr;
    private final int matchType;
    private final MatchInfo matchInfo;

    public DotaOutsRcvAdapter(Context context, MatchInfo matchInfo) {
        super(new ArrayList<>());
        this.matchInfo = matchInfo;

        // matchInfo must be non-null here because its type is read during construction.
        matchType = matchInfo.getMatchType();

        addItemType(ListItemType.TITLE, R.layout.match_item_dota_outs_player_title);
        // Only DOTA gets the DOTA player layout. Every other type, LOL and KOG included, uses the
        // LOL layout, which must carry all the views the non-DOTA branches touch.
        if (matchType == MatchEnum.DOTA.code) {
            addItemType(ListItemType.COMMON, R.layout.match_item_dota_outs_player);
        } else {
            addItemType(ListItemType.COMMON, R.layout.match_item_lol_outs_player);
        }


        radiusArr = new float[]{0, 7, 0, 0};
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DotaOutsPlayer item, int position) {

        if (item == null) {
            return;
        }

        if (helper.getItemViewType() == ListItemType.TITLE) {
            setTitleData(helper, item);
        } else {
            setCommonData(helper, item);
        }

        // Registered after binding for both row kinds, so expand taps reach the child-click
        // listener. isExpandSub is read by this adapter but never changed by it.
        helper.addOnClickListener(R.id.tv_expand);
    }

    private void setTitleData(BaseViewHolder helper, DotaOutsPlayer item) {
        // Without match info the title row is left as the layout or a recycled holder last showed
        // it.
        if (matchInfo == null) {
            return;
        }

        TextView kdaDescTv = helper.getView(R.id.tv_team_kda_desc);
        TextView goldTv = helper.getView(R.id.tv_team_gold);

        goldTv.setText(item.getStatGold());
        kdaDescTv.setText(NumUtil.getKdaDesc(item.getStatKill(), item.getStatDeath(), item.getStatAssists()));

        // Title text uses the same camp colour as that team's player rows.
        goldTv.setTextColor(MatchUtil.getCampColor(matchType, item.getCamp()));
        kdaDescTv.setTextColor(MatchUtil.getCampColor(matchType, item.getCamp()));

        // hostFlag picks which side of matchInfo supplies the logo and name.
        if (item.isHostFlag()) {
            ImgLoadUtil.loadOriginTeamLogo(context, matchInfo.getHostLogo(),
                    (ImageView) helper.getView(R.id.iv_team_logo));
            helper.setText(R.id.tv_team_name, matchInfo.getHostName());
        } else {
            ImgLoadUtil.loadOriginTeamLogo(context, matchInfo.getAwayLogo(),
                    (ImageView) helper.getView(R.id.iv_team_logo));
            helper.setText(R.id.tv_team_name, matchInfo.getAwayName());
        }

        helper.setVisible(R.id.iv_item_win, item.isWin());
    }

    private void setCommonData(BaseViewHolder helper, DotaOutsPlayer item) {
        ImgLoadUtil.loadOriginHero(context, item.getHeroImg(),
                (ImageView) helper.getView(R.id.iv_hero_avatar));


        // The Chinese name is used when present; an empty or null one falls back to the English
        // name.
        if (!TextUtils.isEmpty(item.getPlayerCnName())) {
            helper.setText(R.id.tv_player_name_cn, item.getPlayerCnName());
        } else {
            helper.setText(R.id.tv_player_name_cn, item.getPlayerEnName());
        }

        helper.setText(R.id.tv_hero_level, item.getStatLevel());

        // The detail section and the toggle label both follow isExpandSub, so a row changes state
        // only when the item's flag changes and the row is rebound.
        helper.setVisibleGone(R.id.rl_sub_item, item.isExpandSub());

        if (item.isExpandSub()) {
            helper.setText(R.id.tv_expand, "收起");
        } else {
            helper.setText(R.id.tv_expand, "展开");
        }


        TextView kdaDescTv = helper.getView(R.id.tv_kda_desc);
        TextView goldTv = helper.getView(R.id.tv_gold);
        ImageView kdaIv = helper.getView(R.id.iv_kda);
        ImageView goldIv = helper.getView(R.id.iv_gold);
        TextView levelTv = helper.getView(R.id.tv_hero_level);

        kdaDescTv.setText(NumUtil.getKdaDesc(item.getStatKill(), item.getStatDeath(), item.getStatAssists()));

        goldTv.setText(item.getStatGold());

        // One colour drives the text, the icon tints and a freshly built badge drawable. A holder
        // rebound for a player of the other camp therefore switches all of them together.
        int campColor = MatchUtil.getCampColor(matchType, item.getCamp());
        GradientDrawable colorDrawable = ImgUtil.getCornerDrawable(campColor, radiusArr);
        goldTv.setTextColor(campColor);
        kdaDescTv.setTextColor(campColor);

        kdaIv.setColorFilter(campColor);
        goldIv.setColorFilter(campColor);
        levelTv.setBackground(colorDrawable);

        initEquipmentRcv(helper, item);

        // DOTA shows XPM and GPM and hides the spell icons, LOL shows both summoner spell icons,
        // and KOG shows only the first. setVisible(false) uses INVISIBLE, so hidden views keep
        // their space.
        if (matchType == MatchEnum.DOTA.code) {
            helper.setVisible(R.id.ll_xpm, true);
            helper.setVisible(R.id.ll_gpm, true);
            helper.setVisible(R.id.iv_skill_left, false);
            helper.setVisible(R.id.iv_skill_right, false);
            helper.setText(R.id.tv_xpm, item.getStatXpPerMin());
            helper.setText(R.id.tv_gpm, item.getStatGoldPerMin());
        } else if (matchType == MatchEnum.LOL.code) {
            helper.setVisible(R.id.ll_xpm, false);
            helper.setVisible(R.id.ll_gpm, false);
            helper.setVisible(R.id.iv_skill_left, true);
            helper.setVisible(R.id.iv_skill_right, true);


            // The grey drawable is passed to ImgLoadUtil as the default image for each spell icon.
            ImgLoadUtil.loadOrigin(context, item.getSummonerSpellsOneImg(),
                    (ImageView) helper.getView(R.id.iv_skill_left), R.drawable.common_grey_f8fafd);
            ImgLoadUtil.loadOrigin(context, item.getSummonerSpellsTwoImg(),
                    (ImageView) helper.getView(R.id.iv_skill_right), R.drawable.common_grey_f8fafd);
        } else if (matchType == MatchEnum.KOG.code) {
            helper.setVisible(R.id.ll_xpm, false);
            helper.setVisible(R.id.ll_gpm, false);
            helper.setVisible(R.id.iv_skill_left, true);
            helper.setVisible(R.id.iv_skill_right, false);

            ImgLoadUtil.loadOrigin(context, item.getSummonerSpellsOneImg(),
                    (ImageView) helper.getView(R.id.iv_skill_left), R.drawable.common_grey_f8fafd);
        }

        // The bottom details split by type: only DOTA has rune rows and the kills/self-kills
        // soldier count, while every other type gets damage dealt and damage taken.
        if (matchType == MatchEnum.DOTA.code) {
            setDotaBottomData(helper, item);
        } else {
            setLolBottomData(helper, item);
        }

    }

    private void initEquipmentRcv(BaseViewHolder helper, DotaOutsPlayer item) {
        RecyclerView equipmentRcv = helper.getView(R.id.rcv_equipment);

        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous player's items.
        equipmentRcv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Nested scrolling is turned off so the inner strip does not take scroll events from the
        // outer list.
        equipmentRcv.setNestedScrollingEnabled(false);

        if (matchType == MatchEnum.DOTA.code) {
            DotaEquipmentRcvAdapter equipmentRcvAdapter = new DotaEquipmentRcvAdapter(context, item.getEquipmentImgList());
            equipmentRcv.setAdapter(equipmentRcvAdapter);
        } else {
            // Slot counts are 6 for DOTA (capped inside DotaEquipmentRcvAdapter), 7 for LOL, and 6
            // for any other type such as KOG.
            int itemCount = 6;
            if (matchType == MatchEnum.LOL.code) {
                itemCount = 7;
            }
            LolEquipmentRcvAdapter equipmentRcvAdapter = new LolEquipmentRcvAdapter(context, item.getEquipmentImgList(), itemCount);
            equipmentRcv.setAdapter(equipmentRcvAdapter);
        }
    }


    private void setDotaBottomData(BaseViewHolder helper, DotaOutsPlayer item) {
        helper.setText(R.id.tv_sub_kda, item.getKda());
        // For example, 250 kills and 12 self-kills display as "250/12".
        helper.setText(R.id.tv_sub_soldier, item.getStatKillSoldier() + "/" + item.getStatKillSelfSoldier());
        helper.setText(R.id.tv_sub_war_rate, item.getParticipationRate() + "%");

        RecyclerView runeRcv = helper.getView(R.id.rcv_item_recycler);
        runeRcv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        List<PlayerRune> playerRuneList = item.getPlayerRuneList();
        // A null rune list is replaced by an empty one. The sub adapter still shows its four level
        // rows, just without rune images or names.
        if (playerRuneList == null) {
            playerRuneList = new ArrayList<>();
        }
        DotaOutsSubRcvAdapter subRcvAdapter = new DotaOutsSubRcvAdapter(context, playerRuneList);
        runeRcv.setAdapter(subRcvAdapter);
    }


    private void setLolBottomData(BaseViewHolder helper, DotaOutsPlayer item) {
        helper.setText(R.id.tv_sub_kda, item.getKda());
        // Only the kill count is shown here, without the self-kill part used for DOTA.
        helper.setText(R.id.tv_sub_soldier, item.getStatKillSoldier());
        helper.setText(R.id.tv_sub_war_rate, item.getParticipationRate() + "%");

        helper.setText(R.id.tv_sub_damage, item.getStatHeroDamage());
        helper.setText(R.id.tv_sub_receive_damage, item.getBear());
    }


}
