/*
 * Binds the left column of a CS player table: each common row shows a player's avatar and name
 * from a CsOutsPlayer. Title rows keep their layout as declared. The item type picks one of the
 * two layouts registered in the constructor, and convert routes each bind to the matching setter.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.constant.ListItemType;
import com.galvarel.app.match.model.cs.CsOutsPlayer;

import java.util.ArrayList;

public class CsMatchResultTeamAdapterLeft extends BaseMultiItemQuickAdapter<CsOutsPlayer, BaseViewHolder> {
    private Context context;
    private boolean showTeam;

    public CsMatchResultTeamAdapterLeft(Context context) {
        // Starts with an empty list that is filled later through the base adapter.
        super(new ArrayList<>());
        addItemType(ListItemType.TITLE, R.layout.match_item_cs_team_data_left_title);
        addItemType(ListItemType.COMMON, R.layout.match_item_cs_team_data_left_content);

        this.context = context;
    }

    public void setShowTeam(boolean showTeam) {
        this.showTeam = showTeam;
    }

    @Override
    protected void convert(BaseViewHolder holder, CsOutsPlayer matchInfo, int pos) {

        // A null item skips binding and leaves the holder as it was.
        if (matchInfo == null) {
            return;
        }
        if (holder.getItemViewType() == ListItemType.TITLE) {
            setTitleData(holder, matchInfo);
        } else {
            setCommonData(holder, matchInfo);
        }
    }

    /**
     * 设置标题holder数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setTitleData(BaseViewHolder holder, CsOutsPlayer matchInfo) {

    }

    /**
     * 设置普通holder的数据
     *
     * @param holder
     * @param matchInfo
     */
    private void setCommonData(BaseViewHolder holder,CsOutsPlayer matchInfo) {
        ImageView ivMemberHeadView = holder.getView(R.id.iv_cs_member_logo_left);
        // Glide loads the picture URL into the avatar and shows the img_morentu mipmap until the
        // load completes. The request is tied to the lifecycle of the context passed to the
        // constructor.
        Glide.with(context)
                .load(matchInfo.getPlayerPicUrl())
                .placeholder(R.mipmap.img_morentu)
                .into(ivMemberHeadView);
        // Concatenating with "" turns the name into a String, so a null name appears as the text
        // "null".
        holder.setText(R.id.tv_cs_member_nickname,matchInfo.getPlayerCnName()+"");
    }
}
