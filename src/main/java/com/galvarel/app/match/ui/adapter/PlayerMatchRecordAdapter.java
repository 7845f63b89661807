/*
 * Builds an expandable match-history list from a node tree. PlayerDetailMatchRecord nodes are date
 * titles or match rows, and PlayerDetailMatchBattleInfo nodes are per-game details shown under an
 * expanded match. getItemType maps each node to view type 0, 1 or 2, and the constructor registers
 * one provider for each of these types. Tapping a match row expands or collapses its games through
 * the adapter. Tapping a game detail opens either a CS detail screen or a routed match-detail
 * screen, chosen by matchType.
 */
package com.galvarel.app.match.ui.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PlayerDetailMatchBattleInfo;
import com.galvarel.app.match.model.PlayerDetailMatchRecord;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.adapter.dota.DotaEquipmentRcvAdapter;
import com.galvarel.app.match.widget.HistoryPercentLayout;
import com.galvarel.app.match.widget.PercentThreeColorLayout;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PlayerMatchRecordAdapter extends BaseNodeAdapter {

    /**
     * Record nodes supply their own itemType, which picks the title provider (0) or the content
     * provider (1). Battle infos are always type 2. Any other node gets -1, and no provider is
     * registered for that type.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof PlayerDetailMatchRecord) {
            PlayerDetailMatchRecord node = (PlayerDetailMatchRecord) baseNode;
            return node.itemType;
        } else if (baseNode instanceof PlayerDetailMatchBattleInfo) {
            return 2;
        }
        return -1;
    }

    /**
     * Each provider is registered as full-span and is matched to nodes by the value its
     * getItemViewType returns.
     */
    public PlayerMatchRecordAdapter() {
        addFullSpanNodeProvider(new TittleProvider());
        addFullSpanNodeProvider(new ContentProvider());
        addFullSpanNodeProvider(new ChildProvider());
    }

    /**
     * Binds a title row with the match date and the tournament name.
     */
    static class TittleProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_compete_team_match_title;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            PlayerDetailMatchRecord bean = (PlayerDetailMatchRecord) baseNode;
            // matchTime is parsed to a timestamp and reformatted to month and day only. The
            // content rows below use the same field for hours and minutes.
            String time = TimeUtil.timestampToStr(TimeUtil.strToTimestamp(bean.matchTime), "MM-dd");
            baseViewHolder.setText(R.id.tv_time_title, time);
            baseViewHolder.setText(R.id.tv_match_name, bean.tournamentName);
        }
    }

    /**
     * Binds a match row with both teams, their logos, a coloured score and an expand arrow. A
     * click toggles the battle-info children under it.
     */
    static class ContentProvider extends BaseNodeProvider {

        public ContentProvider() {}

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_compete_team_match_content;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            PlayerDetailMatchRecord bean = (PlayerDetailMatchRecord) baseNode;
            String time = TimeUtil.timestampToStr(TimeUtil.strToTimestamp(bean.matchTime), "HH:mm");
            baseViewHolder.setText(R.id.tv_time_title, time);
            baseViewHolder.setText(R.id.tv_home_team_name, bean.homeTeamName);
            ImgLoadUtil.loadOriginTeamLogo(getContext(), bean.hostLogo, baseViewHolder.getView(R.id.iv_home_logo));
            ImgLoadUtil.loadOriginTeamLogo(getContext(), bean.awayLogo, baseViewHolder.getView(R.id.iv_away_logo));
            baseViewHolder.setText(R.id.tv_away_team_name, bean.awayTeamName);
            // Scores are defaulted with DefaultV.string0 before they are compared and tinted.
            baseViewHolder.setText(R.id.tv_score, getText(DefaultV.string0(bean.hostScore), DefaultV.string0(bean.awayScore)));
            baseViewHolder.setVisible(R.id.iv_expand, true);
            // The arrow is chosen from the node's current expanded state, so it matches after
            // expandOrCollapse makes the row rebind.
            baseViewHolder.setImageResource(R.id.iv_expand, bean.isExpanded() ? R.drawable.icon_close_drop_down : R.drawable.icon_open_drop_down);
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // The adapter adds or removes this record's child nodes at the given position.
            getAdapter().expandOrCollapse(position);
        }

        /**
         * Tints the higher score with 0xfff24947 and the other with 0xff999999. The " - "
         * separator is attached to the lower score, so it takes that score's colour. For home 1
         * and away 2: left is "1 - " (grey code) and right is "2" (highlight). On a tie, isLower
         * is false, so the home score is highlighted.
         */
        private SpannableStringBuilder getText(String homeScore, String awayScore) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String left, right;
            // StringParser.toInt is applied to both strings, so the comparison is numeric, not by
            // text.
            boolean isLower = StringParser.toInt(homeScore) < StringParser.toInt(awayScore);
            if (isLower) {
                left = homeScore + " - ";
                right = awayScore;
            } else {
                left = homeScore;
                right = " - " + awayScore;
            }

            builder.append(TextTinter.tint(left, isLower ? 0xff999999 : 0xfff24947));
            builder.append(TextTinter.tint(right, isLower ? 0xfff24947 : 0xff999999));
            return builder;
        }
    }

    /**
     * Binds one game of a match. It uses either the CS layout (cl_csgo) or the MOBA layout
     * (cl_moba), depending on matchType.
     */
    static class ChildProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_player_match_record_moba_extend;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            PlayerDetailMatchBattleInfo bean = (PlayerDetailMatchBattleInfo) baseNode;
            // Both containers are hidden first because holders are reused. Without this, a holder
            // that last showed a CS game could keep that layout visible for a MOBA game.
            baseViewHolder.setGone(R.id.cl_moba, true);
            baseViewHolder.setGone(R.id.cl_csgo, true);

            if (bean.matchType == MatchEnum.CS.code) {
                // The listener is set again on every bind, so a reused holder opens the current
                // bean's match and battle.
                baseViewHolder.getView(R.id.cl_csgo).setOnClickListener(v -> CsDetailESportsActivity.start(getContext(), bean.matchId, bean.battleId));
                baseViewHolder.setGone(R.id.cl_csgo, false);
                // The background drawable and the result label both follow bean.win.
                baseViewHolder.setBackgroundResource(R.id.tv_cs_match_result, bean.win ? R.drawable.drawable_color_f6b32d_10 : R.drawable.drawable_color_bbbbbb_10);
                baseViewHolder.setText(R.id.tv_cs_match_result, bean.win ? "胜利" : "失败");
                baseViewHolder.setText(R.id.tv_cs_match_num, getGameRound(bean.battleId));
                baseViewHolder.setText(R.id.tv_kd, "K/D " + DefaultV.string00(bean.kd));
                baseViewHolder.setText(R.id.tv_avg, "AVG-" + DefaultV.string00(bean.avg));
                // This label and the percent_kd bar below are built from the same formatted kpr
                // and dpr strings.
                baseViewHolder.setText(R.id.tv_kd_desc, DefaultV.string00(bean.kpr) + "/" + DefaultV.string00(bean.dpr));
                baseViewHolder.setText(R.id.tv_rating, DefaultV.string00(bean.rating));
                baseViewHolder.setText(R.id.tv_adr, DefaultV.string00(bean.adr));

                HistoryPercentLayout percent_kd = baseViewHolder.getView(R.id.percent_kd);
                // setShowAll(true) is called before the two values are set, on every bind.
                percent_kd.setShowAll(true);
                percent_kd.setLeftValue(DefaultV.string00(bean.kpr));
                percent_kd.setRightValue(DefaultV.string00(bean.dpr));

                percent_kd.setColor(0xFFF6B32D,0xFFF6B32D,0xFF477ED8,0xFF477ED8);

            } else {
                // Every non-CS type goes through the router, which receives matchType so it can
                // open the matching detail screen.
                baseViewHolder.getView(R.id.cl_moba).setOnClickListener(v -> RouterIntent.startESportMatchDetailActivity(getContext(), bean.matchType, bean.matchId, bean.battleId, false));
                baseViewHolder.setGone(R.id.cl_moba, false);
                baseViewHolder.setBackgroundResource(R.id.tv_match_result, bean.win ? R.drawable.drawable_color_f6b32d_10 : R.drawable.drawable_color_bbbbbb_10);
                baseViewHolder.setText(R.id.tv_match_result, bean.win ? "胜利" : "失败");
                baseViewHolder.setText(R.id.tv_match_num, getGameRound(bean.battleId));
                baseViewHolder.setText(R.id.tv_hero_name, bean.heroName);
                baseViewHolder.setText(R.id.tv_kda, "KDA " + DefaultV.string00(bean.kda));
                baseViewHolder.setText(R.id.tv_kda_desc, DefaultV.string00(bean.statKill) + "/" + DefaultV.string00(bean.statDeath) + "/" + DefaultV.string00(bean.statAssists));
                // DOTA uses its own logo and level views. Other types use the common hero logo,
                // hero level and the two summoner icons. Each group is hidden when the other is in
                // use.
                baseViewHolder.setGone(R.id.iv_hero_logo, bean.matchType == MatchEnum.DOTA.code);
                baseViewHolder.setGone(R.id.tv_hero_level, bean.matchType == MatchEnum.DOTA.code);
                baseViewHolder.setGone(R.id.iv_summoner0, bean.matchType == MatchEnum.DOTA.code);
                baseViewHolder.setGone(R.id.iv_summoner1, bean.matchType == MatchEnum.DOTA.code);

                baseViewHolder.setGone(R.id.iv_dota_hero_logo, bean.matchType != MatchEnum.DOTA.code);
                baseViewHolder.setGone(R.id.tv_dota_level, bean.matchType != MatchEnum.DOTA.code);

                // Images and level are loaded only into the group that was left visible above.
                if (bean.matchType == MatchEnum.DOTA.code) {
                    ImgLoadUtil.loadOriginHero(getContext(), bean.heroImg, baseViewHolder.getView(R.id.iv_dota_hero_logo));
                    baseViewHolder.setText(R.id.tv_dota_level, DefaultV.string00(bean.statLevel));
                } else {
                    ImgLoadUtil.loadOriginHero(getContext(), bean.heroImg, baseViewHolder.getView(R.id.iv_hero_logo));
                    ImgLoadUtil.loadOriginSkill(getContext(), bean.summonerSpellsOneImg, baseViewHolder.getView(R.id.iv_summoner0));
                    ImgLoadUtil.loadOriginSkill(getContext(), bean.summonerSpellsTwoImg, baseViewHolder.getView(R.id.iv_summoner1));
                    baseViewHolder.setText(R.id.tv_hero_level, DefaultV.string00(bean.statLevel));
                }

                PercentThreeColorLayout percent_kda = baseViewHolder.getView(R.id.percent_kda);
                // The three-colour bar receives the raw kill, death and assist values, not the
                // DefaultV-formatted strings used in the label.
                percent_kda.settValue(bean.statKill, bean.statDeath, bean.statAssists);

                RecyclerView rcv_equipment = baseViewHolder.getView(R.id.rcv_equipment);
                // An equipment grid is built only for a non-empty list. Otherwise the adapter is
                // cleared, so a reused holder does not show a previous game's items.
                if (bean.equipmentImgList != null && !bean.equipmentImgList.isEmpty()) {
                    rcv_equipment.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    // A new three-column adapter is created on each bind and sized to the full
                    // list. Its last size argument is dp_20 for DOTA and dp_16 for other types.
                    DotaEquipmentRcvAdapter dotaEquipmentRcvAdapter = new DotaEquipmentRcvAdapter(getContext(), bean.equipmentImgList, bean.equipmentImgList.size(), getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16), bean.matchType == MatchEnum.DOTA.code ? getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20) : getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16));
                    rcv_equipment.setAdapter(dotaEquipmentRcvAdapter);
                } else {
                    rcv_equipment.setAdapter(null);
                }
            }
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // No click handling of its own, since the container listeners set in convert handle
            // taps.
            super.onClick(helper, view, data, position);
        }

        /**
         * Index i holds the Chinese numeral for i + 1, covering games one to nine.
         */
        private final char[] cnArr = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九'};

        // The last digit of the battle id is the game number within the match
        private String getGameRound(String battleId) {
            // The last character must be a digit from 1 to 9. For a battleId ending in "3", index
            // 2 gives the third numeral, and the label reads "第三局". A last digit of 0 would index
            // -1 and throw.
            return "第" + cnArr[(StringParser.toInt(battleId.substring(battleId.length() - 1)) - 1)] + "局";
        }
    }
}
