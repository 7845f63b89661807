/*
 * Binds the right-hand cells of the CS battle table, one common row per game with a win marker,
 * score, map name and four round-milestone icons. Title rows use their own layout, and
 * setTitleData leaves it as declared. Every icon is a resource id read from a getter on the item
 * and passed to setImageResource, so the item decides which drawable appears.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.dota.CsDataBattle;

import java.util.ArrayList;

public class CsDataBattleRightRcvAdapter extends BaseMultiItemQuickAdapter<CsDataBattle, BaseViewHolder> {
    /**
     * Registers the two row layouts and holds no other state.
     */
    public CsDataBattleRightRcvAdapter() {
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_cs_data_battle_right_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_cs_data_battle_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, CsDataBattle matchInfo, int pos) {
        // A null item skips binding and leaves the recycled holder unchanged.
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
    private void setTitleData(BaseViewHolder holder, CsDataBattle matchInfo) {
    }

    /**
     * 设置普通holder的数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setCommonData(BaseViewHolder holder, CsDataBattle matchInfo) {
        //胜负
        ImageView winIv = holder.getView(R.id.iv_item_win);
        // Only an isWinner of exactly 1 selects the view. Any other value clears the selection,
        // which also resets a recycled holder.
        winIv.setSelected(matchInfo.getIsWinner() == 1);

        //比分
        String leftScore = matchInfo.getLeftScore();
        String rightScore = matchInfo.getRightScore();
        // A null or empty score becomes an empty string, so a missing side still yields the dash.
        // For example, left "16" and right null gives "16-".
        leftScore = TextUtils.isEmpty(leftScore) ? "" : leftScore;
        rightScore = TextUtils.isEmpty(rightScore) ? "" : rightScore;
        String score = leftScore + "-" + rightScore;
        holder.setText(R.id.tv_item_score, score);

        //地图名
        holder.setText(R.id.tv_item_map, matchInfo.getMapName());
        //R1封锁
        holder.setImageResource(R.id.iv_item_r1, matchInfo.getR1Id());
        //R10封锁
        holder.setImageResource(R.id.iv_item_r10, matchInfo.getR16Id());
        //先拿下5个回合
        holder.setImageResource(R.id.iv_item_first_five, matchInfo.getFirstFiveId());
        //先拿下10个回合
        holder.setImageResource(R.id.iv_item_first_ten, matchInfo.getFirstTenId());
    }
}
