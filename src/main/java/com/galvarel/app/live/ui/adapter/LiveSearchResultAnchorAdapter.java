/*
 * Binds anchor search results. Each row gets margins by position, then the avatar, nickname and
 * fan-count line. A follow toggle, an optional level icon and a live/offline indicator follow.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchAnchor;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.widget.FollowLayout;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveSearchResultAnchorAdapter extends BaseQuickAdapter<LiveSearchAnchor, BaseViewHolder> {

    public LiveSearchResultAnchorAdapter(List<LiveSearchAnchor> data) {
        super(R.layout.item_search_anchor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchAnchor item, int pos) {

        //set margin
        View itemView = helper.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Horizontal margins are 11.5dp in every branch. The first row gets 8dp on top; the last
        // row gets 5dp on top and 8dp below; other rows get 5dp on top only. A one-row list takes
        // the first branch, so it gets no 8dp bottom margin.
        if (pos == 0) {
            lp.setMargins(DisplayUtil.dp2px(11.5f),
                    DisplayUtil.dp2px(8),
                    DisplayUtil.dp2px(11.5f),
                    DisplayUtil.dp2px(0));
        } else if (pos == getItemCount() - 1) {
            lp.setMargins(DisplayUtil.dp2px(11.5f),
                    DisplayUtil.dp2px(5),
                    DisplayUtil.dp2px(11.5f),
                    DisplayUtil.dp2px(8));
        } else {
            lp.setMargins(DisplayUtil.dp2px(11.5f),
                    DisplayUtil.dp2px(5),
                    DisplayUtil.dp2px(11.5f),
                    0);
        }
        itemView.setLayoutParams(lp);

        ImageView image = helper.getView(R.id.headerImage);
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImageUrl(), image);

        helper.setText(R.id.tvNickname, item.getNickname());
        // The fans string is parsed as a long and formatted, then placed after the fixed "粉丝数 "
        // prefix.
        helper.setText(R.id.tvProfile, "粉丝数 " + NumberFormat.format(StringParser.toLong(item.getFans())));


        //设置主播关注
        int layout_follow_id = R.id.layout_follow;
        FollowLayout layout_follow = helper.getView(layout_follow_id);
        layout_follow.setTextTheme(1);
        String isAttention = item.getIsAttention();//1 为关注
        // The follow layout is selected only when isAttention is exactly "1"; null or any other
        // value leaves it unselected.
        layout_follow.setSelected("1".equals(isAttention));

        ImageView imageView = helper.getView(R.id.iv_anchor_level_icon);
        if (!TextUtils.isEmpty(item.getAnchorLevelImg())) {
            imageView.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(mContext, item.getAnchorLevelImg(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        View rl_online = helper.getView(R.id.rlOnline);
        ImageView iv_online = helper.getView(R.id.ivOnLine);
        // Only an isLive value of exactly "1" uses the light background and icon; every other
        // value, null included, shows the gray pair.
        if ("1".equals(item.getIsLive())) {
            rl_online.setBackgroundResource(R.drawable.bg_anchor_online_light);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_anchor_online_light, iv_online);
        } else {
            rl_online.setBackgroundResource(R.drawable.bg_anchor_online_gray);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.icon_anchor_online_gray, iv_online);
        }
        // Registering the follow layout as a child click on each bind routes follow taps to the
        // adapter's item-child-click listener, not to a handler here.
        helper.addOnClickListener(layout_follow_id);

    }
}
