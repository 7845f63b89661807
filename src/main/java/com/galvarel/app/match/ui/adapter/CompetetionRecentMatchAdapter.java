/*
 * Shows a three-level expandable list of matches: title nodes with date and competition name,
 * match nodes with teams, logos and a score or a follow icon, and per-game child nodes with a win
 * or loss label and highlight icons. getItemType maps each node class to view type 1, 2 or 3, and
 * each number must equal the getItemViewType of one provider registered in the constructor.
 * isRecentMatch selects one of two modes. In recent mode a match row shows a coloured score, and
 * tapping the row expands or collapses its games. In the other mode the row shows "- VS -", the
 * iv_expand view shows the follow state, and tapping the row opens a detail screen. sportId
 * chooses which highlight icons a game shows and which detail activity opens.
 */
package com.galvarel.app.match.ui.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetetionRecentMatchBean;
import com.galvarel.app.match.ui.activity.CsDetailESportsActivity;
import com.galvarel.app.match.ui.activity.DotaDetailESportsActivity;
import com.galvarel.app.match.ui.activity.KogDetailESportsActivity;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.util.DpUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 主客战列表二级联动，时间和赛事分组父子节点并加载子节点
 */
public class CompetetionRecentMatchAdapter extends BaseNodeAdapter {
    /**
     * Both fields are set once in the constructor and read by the inner providers when they bind
     * rows and handle clicks.
     */
    private boolean isRecentMatch;
    private int sportId;
    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int i) {
        BaseNode baseNode = list.get(i);
        if (baseNode instanceof CompetetionRecentMatchBean.HeadTiltle) return 1;
        else if (baseNode instanceof CompetetionRecentMatchBean.MatchMainInfo) return 2;
        else if (baseNode instanceof CompetetionRecentMatchBean.TeamBattle) return 3;
        // Any other node class gets -1, a type for which no provider is registered.
        return -1;
    }

    public CompetetionRecentMatchAdapter(boolean isRecentMatch, int sportId) {
        super();
        this.isRecentMatch = isRecentMatch;
        this.sportId = sportId;
        addFullSpanNodeProvider(new TittleProvider());
        addFullSpanNodeProvider(new ContentProvider());
        addFullSpanNodeProvider(new ChildProvider());
        // iv_expand is registered as a child-click view only in the follow mode, so a tap on the
        // follow icon is reported as a child click and is not handled by ContentProvider.onClick.
        if (!isRecentMatch) {
            addChildClickViewIds(R.id.iv_expand);
        }

    }

    class TittleProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_compete_team_match_title;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            CompetetionRecentMatchBean.HeadTiltle headTiltle = (CompetetionRecentMatchBean.HeadTiltle) baseNode;
            // matchTime is parsed to a timestamp and then formatted back as month-day for the
            // group header.
            baseViewHolder.setText(R.id.tv_time_title, TimeUtil.timestampToStr(TimeUtil.strToTimestamp(headTiltle.matchTime), "MM-dd"));
            baseViewHolder.setText(R.id.tv_match_name, headTiltle.matchName);
        }
    }

    class ContentProvider extends BaseNodeProvider {
        /**
         * These fields are overwritten on every convert call, so they only hold the values of the
         * row being bound at that moment.
         */
        private String time;
        private long timeStamp;

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_compete_team_match_content;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            CompetetionRecentMatchBean.MatchMainInfo matchMainInfo = (CompetetionRecentMatchBean.MatchMainInfo) baseNode;
            timeStamp=TimeUtil.strToTimestamp(matchMainInfo.matchTime);
            time = TimeUtil.timestampToStr(timeStamp, "HH:mm");
            baseViewHolder.setText(R.id.tv_time_title, time);
            baseViewHolder.setText(R.id.tv_home_team_name, matchMainInfo.homeTeamName);
            ImgLoadUtil.loadOriginTeamLogo(getContext(), matchMainInfo.homeTeamLogo, (ImageView) baseViewHolder.getView(R.id.iv_home_logo));
            ImgLoadUtil.loadOriginTeamLogo(getContext(),  matchMainInfo.awayTeamLogo, (ImageView) baseViewHolder.getView(R.id.iv_away_logo));
            baseViewHolder.setText(R.id.tv_away_team_name, matchMainInfo.awayTeamName);
            //最近战绩类型进行主客场对阵比分比较
            if (isRecentMatch) {
                // The numeric scores are turned into strings here, and getText parses them back
                // with StringParser.toInt before comparing them.
                baseViewHolder.setText(R.id.tv_score, getText(matchMainInfo.homeTeamScore + "", matchMainInfo.awayTeamScore + ""));
                int expand_id = R.id.iv_expand;
                // Visibility is set on every bind because view holders are recycled. The icon is
                // then hidden when the match has no child games.
                baseViewHolder.setVisible(expand_id, true);
                //是否也有子节点
                if ( matchMainInfo.getChildNode()== null || matchMainInfo.getChildNode().size() == 0)
                    baseViewHolder.setVisible(expand_id, false);
                else baseViewHolder.setVisible(expand_id, true);
                // The arrow icon follows the node's current expanded state, so it flips after
                // expandOrCollapse rebinds the row.
                baseViewHolder.setImageResource(expand_id, matchMainInfo.isExpanded() ? R.drawable.icon_close_drop_down : R.drawable.icon_open_drop_down);
            } else {
                baseViewHolder.setText(R.id.tv_score, "- VS -");
                int expand_id = R.id.iv_expand;
                // hasFollow equal to 0 shows the unselected icon, and any other value shows the
                // selected one.
                baseViewHolder.setImageResource(expand_id, matchMainInfo.hasFollow==0?R.drawable.icon_match_collect_nor:R.drawable.icon_match_collect_sel);
                // 开赛前5分钟以上才显示收藏
                baseViewHolder.setVisible(expand_id, timeStamp-System.currentTimeMillis()> 300000L?true:false);


            }
        }


        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            if (isRecentMatch) {
                CompetetionRecentMatchAdapter adapter = (CompetetionRecentMatchAdapter) getAdapter();
                // Toggles the child game nodes of the match at this adapter position.
                adapter.expandOrCollapse(position);
            } else {
                CompetetionRecentMatchBean.MatchMainInfo matchMainInfo = (CompetetionRecentMatchBean.MatchMainInfo) data;
                // A sportId that matches none of the four codes makes the tap do nothing.
                if(sportId==MatchEnum.CS.code) CsDetailESportsActivity.start(getContext(),matchMainInfo.matchId);
                else if(sportId==MatchEnum.DOTA.code) DotaDetailESportsActivity.start(getContext(),matchMainInfo.matchId);
                else if(sportId==MatchEnum.KOG.code) KogDetailESportsActivity.start(getContext(),matchMainInfo.matchId);
                else if(sportId==MatchEnum.LOL.code) LolDetailESportsActivity.start(getContext(),matchMainInfo.matchId);
            }

        }

        /**
         * 比较返回变色文本
         */
        private SpannableStringBuilder getText(String left,String right){
            // The " - " separator is added to the left part when the scores are equal or the away
            // score is higher, and to the right part when the home score is higher, so the joined
            // text always reads "home - away". Example for "3","1": right becomes " - 1",
            // leftGreat stays false, "3" is red and " - 1" is grey. Example for "1","2": left
            // becomes "1 - " and is grey, and "2" is red.
            boolean isEaqul=false;
            boolean leftGreat=false;
            if(StringParser.toInt(left)==StringParser.toInt(right)){
                //相等
                left = left + " - ";
                isEaqul=true;
            }
            else if(StringParser.toInt(left)<StringParser.toInt(right)){
                //客场大
                left = left + " - ";
                leftGreat=true;
            }else {
                //主场大
                right=" - "+right;
            }
            SpannableStringBuilder string=new SpannableStringBuilder();
            int grey = getContext().getResources().getColor(R.color.color_b6bccb);
            // Equal scores tint both parts grey. Otherwise the higher score's part gets the red
            // 0xFFF24947 and the other part gets grey.
            if(isEaqul){
                string.append(TextTinter.tint(left, grey));
                string.append(TextTinter.tint(right, grey));
            }else {
                string.append(TextTinter.tint(left,leftGreat? grey :0xFFF24947));
                string.append(TextTinter.tint(right,!leftGreat? grey :0xFFF24947));
            }
            return string;
        }
    }

    class ChildProvider extends BaseNodeProvider {
        //中文数字列表
        private char[] cnArr = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九'};

        @Override
        public int getItemViewType() {
            return 3;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_compete_team_match_sub_content;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            CompetetionRecentMatchBean.TeamBattle childNode = (CompetetionRecentMatchBean.TeamBattle) baseNode;
            int tv_match_result = R.id.tv_match_result;
            // isWinner equal to 1 gives the win label on the yellow background, and any other
            // value gives the loss label on the grey background.
            baseViewHolder.setBackgroundResource(tv_match_result,childNode.isWinner==1?   R.drawable.drawable_color_f6b32d_10:R.drawable.drawable_color_bbbbbb_10);
            baseViewHolder.setText(tv_match_result, childNode.isWinner==1? "胜利" : "失败");
            baseViewHolder.setText(R.id.tv_match_num, getGameRound(childNode.battleId));
            baseViewHolder.setText(R.id.tv_score, childNode.hostScore + "-" + childNode.awayScore);
            LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.middle_layout);
            // The highlight icons are rebuilt into middle_layout on every bind.
            addChildView(linearLayout, getParticularicon(childNode));
        }

        /**
         * 小高亮列表添加图标
         */

        private void addChildView(ViewGroup parent, List<Integer> integers) {
            // Recycled holders still hold the icons of their previous game, so the old views are
            // cleared before new ones are added.
            parent.removeAllViews();
            for (int i = 0; i < integers.size(); i++) {
                parent.addView(craateChildView(i, integers.get(i)));
            }
        }

        /**
         * 创建画面drawable
         */
        private ImageView craateChildView(int count, int drawalbe) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtil.dp2px(12), DpUtil.dp2px(12));
            // Each icon is a 12dp square. Every icon after the first gets an 18dp left gap, so the
            // icons sit evenly spaced with none before the first.
            if (count != 0) {
                layoutParams.leftMargin = DpUtil.dp2px(18);
            }
            imageView.setImageResource(drawalbe);
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        /**
         * 获取第几局字段
         */
        private String getGameRound(String battleId){
            // Only the last character of battleId is read as the round number, so battleId must be
            // non-empty. For example, an id ending in "3" gives cnArr[2], shown as 第三局. A single
            // digit can be at most 9, which stays inside cnArr. A round of 0 or less falls back to
            // the first numeral.
            int round = StringParser.toInt(battleId.substring(battleId.length() - 1));
            if(round-1>=0)
            return "第" + cnArr[round - 1] + "局";
            else return "第" + cnArr[0] + "局";
        }

        /**
         * 按项目获取高光图标列表
         */
        public List<Integer> getParticularicon(CompetetionRecentMatchBean.TeamBattle childNode) {
            // The icons are shown left to right in list order, each as a highlighted or normal
            // drawable chosen by a flag equal to 1. DOTA and CS add four icons, and LOL and KOG
            // add six. Any other sportId returns an empty list, which leaves the layout empty.
            List<Integer> particularIconlist = new ArrayList<>();
            if(sportId== MatchEnum.DOTA.code){
                particularIconlist.add(childNode.isFirstBlood==1?   R.drawable.icon_game_yixue_h:R.drawable.icon_game_yixue_n);
                particularIconlist.add(childNode.isFirstTower==1?   R.drawable.icon_game_yita_h:R.drawable.icon_game_yita_n);
                particularIconlist.add(childNode.isFiveKills==1?   R.drawable.icon_game_wusha_h:R.drawable.icon_game_wusha_n);
                particularIconlist.add(childNode.isTenKills==1?   R.drawable.icon_game_shisha_h:R.drawable.icon_game_shisha_n);
            }else if(sportId== MatchEnum.CS.code){
                particularIconlist.add(childNode.periodOneFirstWin==1?   R.drawable.icon_game_cs_1_h:R.drawable.icon_game_cs_1_n);
                particularIconlist.add(childNode.periodTwoFirstWin==1?   R.drawable.icon_game_cs_16_h:R.drawable.icon_game_cs_16_n);
                particularIconlist.add(childNode.fiveRoundFirstWin==1?   R.drawable.icon_game_csgo_wu_h:R.drawable.icon_game_csgo_wu_n);
                particularIconlist.add(childNode.tenRoundFirstWin==1?   R.drawable.icon_game_csgo_shi_h:R.drawable.icon_game_csgo_shi_n);
            }else if(sportId==MatchEnum.LOL.code) {
                particularIconlist.add(childNode.isFirstBlood==1?   R.drawable.icon_game_yixue_h:R.drawable.icon_game_yixue_n);
                particularIconlist.add(childNode.isFirstTower==1?   R.drawable.icon_game_lol_yita_h:R.drawable.icon_game_lol_yita_n);
                particularIconlist.add(childNode.isFiveKills==1?   R.drawable.icon_game_lol_wusha_2_h:R.drawable.icon_game_lol_wusha_2_n);
                particularIconlist.add(childNode.isTenKills==1?   R.drawable.icon_game_lol_wshiha_2_h:R.drawable.icon_game_lol_wshiha_2_n);
                particularIconlist.add(childNode.isFirstDragon==1?   R.drawable.icon_game_xiaolong_h:R.drawable.icon_game_xiaolong_n);
                particularIconlist.add(childNode.isFirstNashor==1?   R.drawable.icon_game_dalong_h:R.drawable.icon_game_dalong_n);
            }
            else if(sportId== MatchEnum.KOG.code) {
                particularIconlist.add(childNode.isFirstBlood==1?   R.drawable.icon_game_yixue_h:R.drawable.icon_game_yixue_n);
                particularIconlist.add(childNode.isFirstTower==1?   R.drawable.icon_game_lol_yita_h:R.drawable.icon_game_lol_yita_n);
                particularIconlist.add(childNode.isFiveKills==1?   R.drawable.icon_game_lol_wusha_2_h:R.drawable.icon_game_lol_wusha_2_n);
                particularIconlist.add(childNode.isTenKills==1?   R.drawable.icon_game_lol_wshiha_2_h:R.drawable.icon_game_lol_wshiha_2_n);
                particularIconlist.add(childNode.isFirstTyrant==1?   R.drawable.icon_game_ko_bj_h:R.drawable.icon_game_ko_bj_n);
                particularIconlist.add(childNode.isFirstDominates==1?   R.drawable.icon_game_ko_zhuzai_h:R.drawable.icon_game_ko_zhuzai_n);
            }
            return particularIconlist;
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            super.onClick(helper, view, data, position);
            // Tapping a game row opens the detail screen for that game's matchId, using the same
            // sportId-to-activity mapping as the match rows.
            if(sportId== MatchEnum.CS.code)
            CsDetailESportsActivity.start(getContext(),((CompetetionRecentMatchBean.TeamBattle) data).matchId);
            else if(sportId==MatchEnum.DOTA.code)
                DotaDetailESportsActivity.start(getContext(),((CompetetionRecentMatchBean.TeamBattle) data).matchId);
            else if(sportId==MatchEnum.KOG.code)
                KogDetailESportsActivity.start(getContext(),((CompetetionRecentMatchBean.TeamBattle) data).matchId);
            else if(sportId==MatchEnum.LOL.code)
                LolDetailESportsActivity.start(getContext(),((CompetetionRecentMatchBean.TeamBattle) data).matchId);
        }
    }
}
