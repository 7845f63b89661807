/*
 * Binds a two-sided match lineup list in which each item carries host and guest values. Items of
 * view type 1 render a header with both team logos and names, and items of type 3 render a row
 * pairing a host player with a guest player. The base adapter inflates the layout registered for
 * an item's type and then calls convert with the view holder, the item and its position; convert
 * reads the item's host and guest fields into the matching views. An item reporting any other type
 * reaches the empty default branch and is left unbound.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchBattleArrayItem;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 球员教练适配器
 */

public class FootballMatchBattleArrayAdapter extends BaseMultiItemQuickAdapter<MatchBattleArrayItem, BaseViewHolder> {

    /**
     * Kept from the constructor, while binding loads images through the base class's mContext
     * instead.
     */
    private Context context;
    private int sportType;

    /**
     * The data list goes to the base class, which reads each item's type to pick one of the two
     * layouts registered below.
     */
    public FootballMatchBattleArrayAdapter(Context context, List<MatchBattleArrayItem> data) {
        super(data);
        this.context = context;
        // 1: team header, 3: player row
        addItemType(1, R.layout.rv_item_match_battle_arrty_football_sub_list_header);
        addItemType(3, R.layout.rv_item_match_battle_arrty_footabll_sub_list_content);
    }


    @Override
    protected void convert(BaseViewHolder helper, MatchBattleArrayItem item, int pos) {
        switch (helper.getItemViewType()) {
            case 1:

                // In a header item the host and guest picture URLs are used as team logos and the
                // host and guest names as team names; an empty or null name is shown as "-".
                String hostCoachPicUrl = item.getHostPicUrl();
                String guestCoachPicUrl = item.getGuestPicUrl();
                String hostTeamName = item.getHostName();
                String guestTeamName = item.getGuestName();

                ImageView ivHostTeamLogo = helper.getView(R.id.iv_host_team_logo);
                ImageView ivGuestTeamLogo = helper.getView(R.id.iv_guest_team_logo);
                TextView tvHostTeamName = helper.getView(R.id.tv_host_team_name);
                TextView tvGuestTeamName = helper.getView(R.id.tv_guest_team_name);
                ImgLoadUtil.loadWrapTeamLogo(mContext, hostCoachPicUrl, ivHostTeamLogo);
                ImgLoadUtil.loadWrapTeamLogo(mContext, guestCoachPicUrl, ivGuestTeamLogo);
                tvHostTeamName.setText(TextUtils.isEmpty(hostTeamName) ? "-" : hostTeamName);
                tvGuestTeamName.setText(TextUtils.isEmpty(guestTeamName) ? "-" : guestTeamName);

                break;
            case 3:
                String hostPicUrl = item.getHostPicUrl();
                String guestPicUrl = item.getGuestPicUrl();
                String hostName = item.getHostName();
                String guestName = item.getGuestName();
                String hostNum = item.getHostNum();
                String guestNum = item.getGuestNum();
                String hostPositionOften = item.getHostPositionOften();
                String guestPositionOften = item.getGuestPositionOften();

                ImageView ivHostPic = helper.getView(R.id.iv_left_player_icon);
                ImageView ivGuestPic = helper.getView(R.id.iv_right_player_icon);
                TextView tvHostName = helper.getView(R.id.tv_left_player_name);
                TextView tvGuestName = helper.getView(R.id.tv_right_player_name);
                TextView tvHostNum = helper.getView(R.id.tv_left_player_num);
                TextView tvGuestNum = helper.getView(R.id.tv_right_player_num);
                TextView tvHostPos = helper.getView(R.id.tv_left_player_pos);
                TextView tvGuestPos = helper.getView(R.id.tv_right_player_pos);
                View vDotLeft = helper.getView(R.id.v_dot_left);
                View vDotRight = helper.getView(R.id.v_dot_right);
                LinearLayout llRoot = helper.getView(R.id.llRoot);
                View vDivider = helper.getView(R.id.v_divider);
                // The divider's layout params are changed in place below. Worked example for the
                // last-row check: with getItemCount() of 12 and one header view, only pos 10 (12 -
                // 1 - 1) gets the last-row styling.
                LinearLayout.LayoutParams vDividerParm = (LinearLayout.LayoutParams) vDivider.getLayoutParams();
                // the last row gets rounded bottom corners and extra spacing
                if (pos == (getItemCount() - getHeaderLayoutCount() - 1)) {
                    llRoot.setBackgroundResource(R.drawable.football_rectangle_white_bottom_radius_bg);
                    llRoot.setPadding(0, 0, 0, DensityUtil.dp2px(8));
                    vDividerParm.bottomMargin = DensityUtil.dp2px(4);
                } else {
                    // Both branches set background, padding and margin because row views are
                    // recycled; without this branch, a row reused from the last position would
                    // keep its rounded bottom and extra spacing.
                    llRoot.setBackgroundResource(R.drawable.football_rectangle_white_bg);
                    llRoot.setPadding(0, 0, 0, 0);
                    vDividerParm.bottomMargin = 0;
                }

                // A side's dot is shown only when both its number and its position are non-empty,
                // so number "10" with a null position hides it.
                if (TextUtils.isEmpty(hostNum) || TextUtils.isEmpty(hostPositionOften)) {
                    vDotLeft.setVisibility(View.GONE);
                } else {
                    vDotLeft.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(guestNum) || TextUtils.isEmpty(guestPositionOften)) {
                    vDotRight.setVisibility(View.GONE);
                } else {
                    vDotRight.setVisibility(View.VISIBLE);
                }

                // Unlike the header, no "-" placeholder is used here, so a null or empty value
                // leaves that text blank.
                tvHostName.setText(hostName);
                tvGuestName.setText(guestName);
                tvHostNum.setText(hostNum);
                tvGuestNum.setText(guestNum);
                tvHostPos.setText(hostPositionOften);
                tvGuestPos.setText(guestPositionOften);

                // The picture's visibility follows the player name, not the URL, and the avatar is
                // loaded only for a named player; INVISIBLE rather than GONE keeps the icon's
                // space in the row.
                if (TextUtils.isEmpty(hostName)) {
                    ivHostPic.setVisibility(View.INVISIBLE);
                } else {
                    ivHostPic.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadWrapAvatar(mContext, hostPicUrl, ivHostPic);
                }

                if (TextUtils.isEmpty(guestName)) {
                    ivGuestPic.setVisibility(View.INVISIBLE);
                } else {
                    ivGuestPic.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadWrapAvatar(mContext, guestPicUrl, ivGuestPic);
                }
                break;

            default:

                break;
        }

    }
}
