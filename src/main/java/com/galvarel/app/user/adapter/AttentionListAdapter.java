/*
 * Binds each row for a followed streamer: nickname, fan count, follow toggle, avatar, an optional
 * level icon, and a live indicator. The follow layout is registered as a child click target, so
 * the host handles following. Its selected state here only reflects item.isIsAttention().
 */
package com.galvarel.app.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.AttentionItemData;

import java.util.List;

/**
 * describe  关注页主播列表适配器
 */
public class AttentionListAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionListAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.user_attention_liver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int pos) {
        helper.addOnClickListener(R.id.layout_follow);
        helper.setText(R.id.tvNickname, item.getNickname());
        // The fan count arrives as a string and is parsed to a long before NumberFormat formats it
        // for display.
        helper.setText(R.id.tvProfile, AppUtils.getString(R.string.user_fans_num) + NumberFormat.format(StringParser.toLong(item.getFansCount())));
        FollowLayout1 followLayout = helper.getView(R.id.layout_follow);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());
        //头像
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), helper.getView(R.id.headerImage),
                (int) AppUtils.getDimension(R.dimen.dp_44), (int) AppUtils.getDimension(R.dimen.dp_44));
        // Rows are recycled, so both branches below set visibility; otherwise an icon left from an
        // earlier item could stay on a row that has no level image.
        ImageView levelImage = helper.getView(R.id.iv_anchor_level_icon);
        //主播等级图标设置
        if (!TextUtils.isEmpty(item.getLevelImg())) {
            levelImage.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(mContext, item.getLevelImg(), levelImage);
        } else {
            levelImage.setVisibility(View.GONE);
        }
        View ivOnLine = helper.getView(R.id.rlOnline);
        ImageView ivIsOnLine = helper.getView(R.id.ivOnLine);
        // Only the exact string "1" counts as live; null, empty or any other status gets the gray
        // background and icon.
        if ("1".equals(item.getLiveStatus())) {
            ivOnLine.setBackgroundResource(R.drawable.bg_anchor_online_light);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_anchor_online_light, ivIsOnLine);
        } else {
            ivOnLine.setBackgroundResource(R.drawable.bg_anchor_online_gray);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_anchor_online_gray, ivIsOnLine);
        }
        helper.addOnClickListener(R.id.layout_follow);

    }
}
