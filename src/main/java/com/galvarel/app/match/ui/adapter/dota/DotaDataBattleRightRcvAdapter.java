/*
 * Binds the right-hand cells of the data battle table for LOL or other match types, switching on
 * matchType. Title rows relabel the first-tower column and show the big dragon header only for
 * LOL. Common rows set the win marker, score, duration and objective icons, adding dragon icons
 * for LOL and removing them for other types. matchType is read on every bind, so call setMatchType
 * before data is shown.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.dota.DotaDataBattle;

import java.util.ArrayList;

public class DotaDataBattleRightRcvAdapter extends BaseMultiItemQuickAdapter<DotaDataBattle, BaseViewHolder> {
    /**
     * Compared against MatchEnum.LOL.code, and stays 0 until setMatchType is called.
     */
    private int matchType;

    public DotaDataBattleRightRcvAdapter() {
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_dota_data_battle_right_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_dota_data_battle_right);
    }

    /**
     * Only rows bound after this call reflect the new type.
     */
    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DotaDataBattle matchInfo, int pos) {
        if (matchInfo == null) {
            return;
        }
        if (helper.getItemViewType() == ListItemType.TITLE) {
            setTitleData(helper, matchInfo);
        } else {
            setCommonData(helper, matchInfo);
        }
    }

    /**
     * 设置标题holder数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setTitleData(BaseViewHolder holder, DotaDataBattle matchInfo) {
        //显示类型
        if (matchType == MatchEnum.LOL.code) {//lol
            // The LOL header combines the first-tower and first-small-dragon labels. The big
            // dragon header below stays visible only for LOL.
            holder.setText(R.id.tv_item_first_tower, "一塔/首小龙");
        } else {//dota
            holder.setText(R.id.tv_item_first_tower, "一塔");
        }

        //大龙
        holder.setGone(R.id.tv_item_big_dragon,matchType == MatchEnum.LOL.code);
    }

    /**
     * 设置普通holder的数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setCommonData(BaseViewHolder holder, DotaDataBattle matchInfo) {
        //胜负
        ImageView winIv = holder.getView(R.id.iv_item_win);
        // Only an isWinner of 1 selects the win icon. Any other value deselects it.
        winIv.setSelected(matchInfo.getIsWinner() == 1);

        //比分
        String leftScore = TextUtils.isEmpty(matchInfo.getLeftScore()) ? "0" : matchInfo.getLeftScore();
        // A null or empty score defaults to "0", so left "1" and an empty right give "1-0".
        String rightScore = TextUtils.isEmpty(matchInfo.getRightScore()) ? "0" : matchInfo.getRightScore();
        String score = leftScore + "-" + rightScore;
        holder.setText(R.id.tv_item_score, score);

        //时长
        holder.setText(R.id.tv_item_duration, matchInfo.getDurationStr());
        //一血
        holder.setImageResource(R.id.iv_item_first_blood, matchInfo.getFirstBloodId());
        //5杀
        holder.setImageResource(R.id.iv_item_five_kill, matchInfo.getFiveKillId());
        //10杀
        holder.setImageResource(R.id.iv_item_ten_kill, matchInfo.getTenKillId());
        //一塔
        holder.setImageResource(R.id.iv_item_first_tower, matchInfo.getFirstTowerId());

        // For LOL, both dragon views are set visible again, which restores a holder that was
        // hidden before. For other types, setGone with false removes them from the layout, and
        // their icons are left as they were.
        if (matchType == MatchEnum.LOL.code) {//lol
            //小龙
            holder.setVisible(R.id.iv_item_small_dragon,true);
            holder.setVisible(R.id.fl_item_big_dragon, true);
            // The small and big dragon icons are resource ids from the item's getters.
            holder.setImageResource(R.id.iv_item_small_dragon, matchInfo.getSmallDragonId());
            //大龙
            holder.setImageResource(R.id.iv_item_big_dragon, matchInfo.getBigDragonId());
        } else {//dota->没得数据
            holder.setGone(R.id.iv_item_small_dragon,false);
            holder.setGone(R.id.fl_item_big_dragon,false);


        }
    }
}
