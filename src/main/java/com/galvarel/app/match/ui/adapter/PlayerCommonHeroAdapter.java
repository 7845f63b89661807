/*
 * Shows a player's hero statistics as a list with two item types. Type 0 items use a title layout
 * and have no data bound. Type 1 items fill a hero row with play count, logo, name, win rate, a
 * win/loss tally, KDA and the kpr/dpr/apr figures.
 */
package com.galvarel.app.match.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PlayerDetailHeroData;

import java.util.ArrayList;

public class PlayerCommonHeroAdapter extends BaseMultiItemQuickAdapter<PlayerDetailHeroData, BaseViewHolder> {

    public PlayerCommonHeroAdapter() {
        // Starts with an empty list, so rows appear only after data is supplied through the base
        // adapter.
        super(new ArrayList<>());
        addItemType(0, R.layout.item_player_common_hero_title);
        addItemType(1, R.layout.item_player_common_hero);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerDetailHeroData item, int position) {
        // Title rows of type 0 are shown exactly as their layout defines them.
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_times, DefaultV.string0(item.playCount));
            ImgLoadUtil.loadOriginHero(mContext, item.heroLogo, helper.getView(R.id.iv_hero_logo));
            helper.setText(R.id.tv_hero_name, DefaultV.string0(item.heroName));
            helper.setText(R.id.tv_win_rate, DefaultV.string0(item.winRate) + "%");
            // The raw counts are joined directly, so winNum 5 and loseNum 3 show "5W-3L".
            helper.setText(R.id.tv_win_lost, item.winNum + "W-" + item.loseNum + "L");
            helper.setText(R.id.tv_kda, DefaultV.string0(item.kda));
            // The three values are joined with slashes without DefaultV formatting.
            helper.setText(R.id.tv_kda_desc, item.kpr + "/" + item.dpr + "/" + item.apr);
        }
    }
}
