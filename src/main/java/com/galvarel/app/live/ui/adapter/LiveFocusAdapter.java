/*
 * Lists followed anchors with nickname, a formatted fan count, follow state, avatar, an optional
 * level badge and an online indicator. Taps on the follow control reach the adapter's child click
 * listener.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.AttentionEntity;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveFocusAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    public LiveFocusAdapter(List<AttentionEntity> datas) {
        super(R.layout.user_attention_liver, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionEntity item, int position) {
        helper.setText(R.id.tvNickname, item.getNickName());
        // The fan count string is parsed to a long and then formatted by NumberFormat.
        helper.setText(R.id.tvProfile, "粉丝数 " + NumberFormat.format(StringParser.toLong(item.getFansCount())));
        int layout_follow = R.id.layout_follow;
        FollowLayout1 followLayout = helper.getView(layout_follow);
        // Theme 1 is applied on every bind. The selected state shows whether the user follows this
        // anchor.
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isFollow());
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImageUrl(), (ImageView) helper.getView(R.id.headerImage));
        ImageView levelImage = helper.getView(R.id.iv_anchor_level_icon);
        // An empty or null level URL hides the badge, so a recycled row cannot show an old one.
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            levelImage.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(mContext, item.getLevelImg(), levelImage);
        } else {
            levelImage.setVisibility(View.GONE);
        }

        //是否在线
        View ivOnLine = helper.getView(R.id.rlOnline);
        ImageView ivIsOnLine = helper.getView(R.id.ivOnLine);
        // Only "1" counts as live. Any other value, null included, gets the gray background and
        // icon.
        if ("1".equals(item.getIsLive())) {
            ivOnLine.setBackgroundResource(R.drawable.bg_anchor_online_light);
            ImgLoadUtil.loadOrigin(mContext,R.drawable.icon_anchor_online_light,ivIsOnLine);

        } else {
            ivOnLine.setBackgroundResource(R.drawable.bg_anchor_online_gray);
            ImgLoadUtil.loadOrigin(mContext,R.drawable.icon_anchor_online_gray,ivIsOnLine);
        }
        // The follow toggle is handled outside, through the adapter's child click listener.
        helper.addOnClickListener(layout_follow);
    }
}
