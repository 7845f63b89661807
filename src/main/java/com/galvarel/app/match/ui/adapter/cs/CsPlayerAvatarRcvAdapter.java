/*
 * Shows a list of CS players as circular avatars with names, and marks the selected ones. Each
 * bind reads item.isSelect(), so a change in selection appears only after the row is rebound.
 * Selected players get one name colour and border colour, and the rest get another pair.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.cs.CsPlayer;

import java.util.List;

public class CsPlayerAvatarRcvAdapter extends BaseQuickAdapter<CsPlayer, BaseViewHolder> {

    private Context context;

    public CsPlayerAvatarRcvAdapter(List<CsPlayer> list, Context context) {
        super(R.layout.match_item_cs_player, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CsPlayer item, int position) {
        STCircleImageView imageView = helper.getView(R.id.iv_item_avatar);
        // The avatar is loaded through the app's shared image helper with the constructor's
        // context.
        ImgLoadUtil.loadOriginAvatar2(context, item.getPlayerPicUrl(), imageView);
        helper.setText(R.id.tv_item_name, item.getPlayerName());
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_item_name, SkinCompatResources.getColor(mContext, R.color.skin_505B71_CCFFFFFF));
            imageView.setBorderColor(0xFF387FD2);
        } else {
            helper.setTextColor(R.id.tv_item_name, SkinCompatResources.getColor(mContext, R.color.skin_9BA7BD_66FFFFFF));
            imageView.setBorderColor(0xFFE7F0FC);
        }
    }
}
