/*
 * Binds one row of an anchor ranking list whose numbering starts at 4, showing name, avatar, level
 * badge, popularity and a follow control. An anchor id of "-100" marks a row whose popularity and
 * follow views are hidden. A tap on the follow control goes to the adapter's child-click listener.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.AnchorRankAttentionView;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorBaseRankAdapter extends BaseQuickAdapter<AnchorRankBean, BaseViewHolder> {
    public AnchorBaseRankAdapter(@Nullable List<AnchorRankBean> data) {
        super(R.layout.main_anchor_base_rank_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AnchorRankBean item, int pos) {
        boolean isShow = !item.getAnchorId().equals("-100");
        helper.setVisibleGone(R.id.tv_rank_fans, isShow);
        helper.setVisibleGone(R.id.iv_rank_level, isShow);
        TextView tvName = helper.getView(R.id.tv_rank_name);
        tvName.setText(item.getNickname());
        // The rank text is the position plus 4, so position 0 shows "4" and position 5 shows "9".
        helper.setText(R.id.tv_rank_pos, "" + (pos + 4))
                .setText(R.id.tv_rank_fans, "人气" + StringUtils.getWanStr2(item.getExperience()));
        ImageView ivHeader = helper.getView(R.id.iv_rank_header);
        ImgLoadUtil.loadWrap(mContext, item.getHeadImageUrl(), ivHeader,
                R.drawable.ic_user_default, DisplayUtil.dip2px(40),
                DisplayUtil.dip2px(40));
        ImageView ivLevel = helper.getView(R.id.iv_rank_level);
        ImgLoadUtil.loadWrap(mContext, item.getLevelLogo(), ivLevel, DisplayUtil.dip2px(41),
                DisplayUtil.dip2px(24));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
        // The start margin is 2dp when the stats are shown or a level logo exists, and 8dp
        // otherwise. For example, a "-100" row with an empty logo gets 8dp.
        layoutParams.setMarginStart(DisplayUtil.dip2px(isShow || !TextUtils.isEmpty(item.getLevelLogo()) ? 2 : 8));
        tvName.setLayoutParams(layoutParams);
        // This overrides the visibility set from isShow above: the level badge shows whenever its
        // logo URL is non-empty, even on a "-100" row.
        helper.setVisibleGone(R.id.iv_rank_level, !TextUtils.isEmpty(item.getLevelLogo()));
        AnchorRankAttentionView followView = helper.getView(R.id.attention_rank);
        helper.addOnClickListener(R.id.attention_rank);
        followView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // When getIsShow() is "1" the follow view gets state 0. Otherwise a fansType of "1" gives
        // state 1 and any other value gives state 2.
        if (item.getIsShow().equals("1")) {
            followView.setAttentionIsBottom(0);
        } else {
            followView.setAttentionIsBottom(item.getFansType().equals("1") ? 1 : 2);
        }
    }


}
