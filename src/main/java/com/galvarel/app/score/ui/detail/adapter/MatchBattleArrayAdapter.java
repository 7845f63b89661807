/*
 * Renders a lineup list with three row kinds keyed by each item's type. Type 1 is a header with
 * two coach portraits and names, type 3 is a player row with a name, number, position, dot and
 * avatar per side, and type 2 is a divider whose layout gets no binding. For sportType 2, every
 * field is drawn mirrored, with guest data in the left or home views and host data on the right.
 * Avatars load through ImgLoadUtil with the Context kept from construction.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.MatchBattleArrayItem;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.List;

public class MatchBattleArrayAdapter extends BaseMultiItemQuickAdapter<MatchBattleArrayItem, BaseViewHolder> {

    /**
     * Used only for the ImgLoadUtil avatar loads in convert.
     */
    private Context context;
    private int sportType;

    public MatchBattleArrayAdapter(Context context, List<MatchBattleArrayItem> data, int sportType) {
        super(data);
        this.context = context;
        this.sportType = sportType;
        // Each item's type must be one of these three ids. convert binds only types 1 and 3,
        // leaving the divider layout as inflated.
        addItemType(1, R.layout.rv_item_football_match_battle_array_header);
        addItemType(3, R.layout.rv_item_match_battle_arrty_content);
        addItemType(2, R.layout.rv_item_football_match_battle_array_divider);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchBattleArrayItem item, int pos) {
        // The holder's view type is the item's registered type, so this switch follows the ids
        // added in the constructor.
        switch (helper.getItemViewType()) {
            case 1:
                String hostName = item.getHostName(), guestName = item.getGuestName();
                String hostPic = item.getHostPicUrl(), guestPic = item.getGuestPicUrl();

                // The header reuses the item's host and guest name and picture fields for the two
                // coaches. The home and guest view ids stay fixed while the data is swapped
                // between them.
                ImageView hostIcon = helper.getView(R.id.iv_home_coach_portrait);
                ImageView guestIcon = helper.getView(R.id.iv_guest_coach_portrait);

                // sport type 2 shows the guest team on the left
                if (sportType == 2) {
                    ImgLoadUtil.loadWrapAvatar(context, guestPic, hostIcon);
                    ImgLoadUtil.loadWrapAvatar(context, hostPic, guestIcon);
                    helper
                            .setText(R.id.tv_home_coach_name, guestName)
                            .setText(R.id.tv_home_guest_name, hostName);
                } else {
                    ImgLoadUtil.loadWrapAvatar(context, hostPic, hostIcon);
                    ImgLoadUtil.loadWrapAvatar(context, guestPic, guestIcon);
                    helper
                            .setText(R.id.tv_home_coach_name, hostName)
                            .setText(R.id.tv_home_guest_name, guestName);
                }
                break;
            case 3:
                String hostHeadIconUrl = item.getHostPicUrl(), guestHeadIconUrl = item.getGuestPicUrl();
                // Each side of a player row needs four values from the item: the picture URL,
                // name, number and usual position.
                String hostPlayerName = item.getHostName(), guestPlayerName = item.getGuestName();
                String hostPlayerNum = item.getHostNum(), guestPlayerNum = item.getGuestNum();
                String hostPositionOften = item.getHostPositionOften(), guestPositionOften = item.getGuestPositionOften();

                ImageView leftPlayerIcon = helper.getView(R.id.iv_left_player_icon);
                ImageView rightPlayerIcon = helper.getView(R.id.iv_right_player_icon);
                TextView leftPlayerName = helper.getView(R.id.tv_left_player_name);
                TextView rightPlayerName = helper.getView(R.id.tv_right_player_name);
                TextView leftPlayerNum = helper.getView(R.id.tv_left_player_num);
                TextView rightPlayerNum = helper.getView(R.id.tv_right_player_num);
                TextView leftPlayerPos = helper.getView(R.id.tv_left_player_pos);
                TextView rightPlayerPos = helper.getView(R.id.tv_right_player_pos);
                View leftDot = helper.getView(R.id.v_dot_left);
                View rightDot = helper.getView(R.id.v_dot_right);
                // Dots and icons are reset to visible on every bind because holders are recycled.
                // Without this, a row that hid them earlier would keep them hidden when it is
                // reused for a complete player.
                leftDot.setVisibility(View.VISIBLE);
                rightDot.setVisibility(View.VISIBLE);
                leftPlayerIcon.setVisibility(View.VISIBLE);
                rightPlayerIcon.setVisibility(View.VISIBLE);
                if (sportType == 2) {
                    // A side's dot is removed from the layout whenever its number or its usual
                    // position is empty. For example, a guest with number "9" but no position
                    // loses the left dot here.
                    if (TextUtils.isEmpty(guestPlayerNum) || TextUtils.isEmpty(guestPositionOften)) {
                        leftDot.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(hostPlayerNum) || TextUtils.isEmpty(hostPositionOften)) {
                        rightDot.setVisibility(View.GONE);
                    }
                    leftPlayerName.setText(guestPlayerName);
                    rightPlayerName.setText(hostPlayerName);
                    leftPlayerNum.setText(guestPlayerNum);
                    rightPlayerNum.setText(hostPlayerNum);
                    leftPlayerPos.setText(guestPositionOften);
                    rightPlayerPos.setText(hostPositionOften);
                    // An empty name makes the icon INVISIBLE, which keeps its space so the row
                    // stays aligned, and no image load starts. Otherwise the avatar URL is loaded
                    // even if it is empty.
                    if (TextUtils.isEmpty(guestPlayerName)) {
                        leftPlayerIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ImgLoadUtil.loadWrapAvatar(context, guestHeadIconUrl, leftPlayerIcon);
                    }
                    if (TextUtils.isEmpty(hostPlayerName)) {
                        rightPlayerIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ImgLoadUtil.loadWrapAvatar(context, hostHeadIconUrl, rightPlayerIcon);
                    }
                } else {
                    // These are the same checks as the sport type 2 branch with host and guest
                    // exchanged, so host data fills the left views.
                    if (TextUtils.isEmpty(hostPlayerNum) || TextUtils.isEmpty(hostPositionOften)) {
                        leftDot.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(guestPlayerNum) || TextUtils.isEmpty(guestPositionOften)) {
                        rightDot.setVisibility(View.GONE);
                    }
                    // Text is set even when it is empty, which clears any value left over from a
                    // recycled row.
                    leftPlayerName.setText(hostPlayerName);
                    rightPlayerName.setText(guestPlayerName);
                    leftPlayerNum.setText(hostPlayerNum);
                    rightPlayerNum.setText(guestPlayerNum);
                    leftPlayerPos.setText(hostPositionOften);
                    rightPlayerPos.setText(guestPositionOften);
                    if (TextUtils.isEmpty(hostPlayerName)) {
                        leftPlayerIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ImgLoadUtil.loadWrapAvatar(context, hostHeadIconUrl, leftPlayerIcon);
                    }
                    if (TextUtils.isEmpty(guestPlayerName)) {
                        rightPlayerIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ImgLoadUtil.loadWrapAvatar(context, guestHeadIconUrl, rightPlayerIcon);
                    }
                }
                break;
        }
    }
}
