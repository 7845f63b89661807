/*
 * Shows a player's weapon statistics as a list with two item types. Type 0 items use a title
 * layout with no data bound. Type 1 items fill a ranked weapon row with logo, name, kill count and
 * kill rate.
 */
package com.galvarel.app.match.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.DefaultV;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PlayerDetailWeaponData;

import java.util.ArrayList;

public class PlayerCommonWeaponAdapter extends BaseMultiItemQuickAdapter<PlayerDetailWeaponData, BaseViewHolder> {

    public PlayerCommonWeaponAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.item_player_common_weapon_title);
        addItemType(1, R.layout.item_player_common_weapon);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerDetailWeaponData item, int position) {
        if (item.getItemType() == 1) {
            // The rank is the adapter position itself. If a single title row sits at position 0,
            // the first weapon row shows 1.
            helper.setText(R.id.tv_rank,  String.valueOf(position));
            ImgLoadUtil.loadOriginHero(mContext, item.weaponLogo, helper.getView(R.id.iv_weapon_logo));
            // The name goes through DefaultV.stringV, while the numeric fields below use
            // DefaultV.string0.
            helper.setText(R.id.tv_weapon_name, DefaultV.stringV(item.weaponName));
            helper.setText(R.id.tv_kill_count, DefaultV.string0(item.killCount));
            // A "%" sign is appended after the defaulted kill rate.
            helper.setText(R.id.tv_kill_rate, DefaultV.string0(item.killRate) + "%");
        }
    }
}
