/*
 * Binds a list of CS player rows of two kinds: title rows that show only a heading, and stat rows
 * that show an avatar, a name, several stat texts, equipment icons and a weapon icon. The row kind
 * comes from each item's view type, which the constructor maps to a layout. Icon choice depends on
 * hostCamp, so setHostCamp should be called before rows bind. The host team's rows use hostCamp
 * directly, and the other team's rows use the opposite camp, with 1 and 2 swapped.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.google.android.flexbox.FlexboxLayout;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.cs.CsOutsPlayer;
import com.galvarel.app.match.util.MatchUtil;

import java.util.ArrayList;
import java.util.List;

public class CsOutsRcvAdapter extends BaseMultiItemQuickAdapter<CsOutsPlayer, BaseViewHolder> {

    /**
     * One LayoutParams instance, sized to dp_14 in both directions, is shared by every equipment
     * icon this adapter creates.
     */
    private final FlexboxLayout.LayoutParams flLayoutParams;

    private final int dp1;

    /**
     * Read on every stat-row bind; it stays 0 until setHostCamp is called.
     */
    private int hostCamp;

    private Context context;

    public CsOutsRcvAdapter(Context context) {
        super(new ArrayList<>());
        this.addItemType(ListItemType.TITLE, R.layout.match_item_cs_outs_player_title);
        this.addItemType(ListItemType.COMMON, R.layout.item_cs_skill_data);
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
        flLayoutParams = new FlexboxLayout.LayoutParams(size, size);
        dp1 = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        this.context = context;
    }

    public void setHostCamp(int hostCamp) {
        this.hostCamp = hostCamp;
    }

    @Override
    protected void convert(BaseViewHolder helper, CsOutsPlayer item, int position) {
        if (item == null) {
            return;
        }
        if (helper.getItemViewType() == ListItemType.TITLE) {
            setTitleData(helper, item);
        } else {
            setCommonData(helper, item);
        }
    }

    private void setTitleData(BaseViewHolder helper, CsOutsPlayer item) {
        helper.setText(R.id.tv_item_title, item.getTitle());
    }


    private void setCommonData(BaseViewHolder helper, CsOutsPlayer item) {
        int colorIndex = item.getColorIndex();
        // Stripes are keyed on the item's colorIndex, not on adapter position, so title rows do
        // not shift them. For example, index 3 is odd and gets the second colour.
        if (colorIndex % 2 == 0) {
            helper.itemView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_white_transparent));
        } else {
            helper.itemView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_66EDF3FC_0AFFFFFF));
        }

        Glide.with(context).load(item.getPlayerPicUrl()).into((ImageView) helper.getView(R.id.iv_01));
        // getPlayerCnName wins when it is non-empty; otherwise getPlayerEnName is shown, even if
        // that is empty too.
        if (!TextUtils.isEmpty(item.getPlayerCnName())) {
            helper.setText(R.id.tv_match_event, item.getPlayerCnName());
        } else {
            helper.setText(R.id.tv_match_event, item.getPlayerEnName());
        }
        // Joins the three counts with slashes: kills 21, deaths 15 and assists 4 give "21/15/4".
        helper.setText(R.id.tv_match_result, item.getKills() + "/" + item.getDeaths() + "/" + item.getAssists());
        helper.setText(R.id.tv_match_score, item.getAdr());
        helper.setText(R.id.tv_match_team, item.getKast());
        helper.setText(R.id.tv_map,item.getFkDiff());

        FlexboxLayout flEquipContainer = helper.getView(R.id.fl_equip_container);
        // Recycled rows still hold the previous player's icons, so the container is emptied before
        // it is refilled.
        flEquipContainer.removeAllViews();
        flLayoutParams.setMarginEnd(dp1);
        List<Integer> equipList = new ArrayList<>();
        if (item.isHostFlag()) {
            equipList.addAll(MatchUtil.getCsEquipmentId(hostCamp, item.getHelmet(), item.getKevlar(), item.getHasDefusekit()));
        } else {
            // With hostCamp still 0, or any value other than 1 or 2, a non-host player gets no
            // equipment icons at all.
            if (hostCamp == 1) {
                equipList.addAll(MatchUtil.getCsEquipmentId(2, item.getHelmet(), item.getKevlar(), item.getHasDefusekit()));
            } else if (hostCamp == 2){
                equipList.addAll(MatchUtil.getCsEquipmentId(1, item.getHelmet(), item.getKevlar(), item.getHasDefusekit()));
            }
        }
        for (Integer resId : equipList) {
            // A zero id has no drawable, so it is skipped instead of being added as an empty view.
            if (resId == 0) {
                continue;
            }
            ImageView aScoreIcon = new ImageView(context);
            aScoreIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            aScoreIcon.setLayoutParams(flLayoutParams);
            aScoreIcon.setImageResource(resId);
            flEquipContainer.addView(aScoreIcon);
        }

        ImageView weaponIv = helper.getView(R.id.iv_weapon);
        int weaponResId;
        if (item.isHostFlag()) {
            weaponResId = MatchUtil.getCsColorWeaponId(item.getWeaponId(), hostCamp);
        } else {
            // Unlike the equipment branch, any hostCamp other than 1, including the unset 0, sends
            // non-host players to camp 1 here.
            if (hostCamp == 1) {
                weaponResId = MatchUtil.getCsColorWeaponId(item.getWeaponId(), 2);
            } else {
                weaponResId = MatchUtil.getCsColorWeaponId(item.getWeaponId(), 1);
            }
        }
        // Non-positive ids hide the icon with INVISIBLE, which keeps its layout space.
        if (weaponResId > 0) {
            weaponIv.setVisibility(View.VISIBLE);
            weaponIv.setImageResource(weaponResId);
        } else {
            weaponIv.setVisibility(View.INVISIBLE);
        }
    }
}
