/*
 * Binds each row for a followed expert: the name, a winning-streak label, a weekly hit label, a
 * follow toggle whose selected state mirrors item.isIsAttention(), the avatar, and at most one
 * badge. The follow toggle and the avatar are registered as child clicks. The host handles those
 * clicks through the adapter's item-child click listener, not in this class.
 */
package com.galvarel.app.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.FollowLayout;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.AttentionItemData;

import java.util.List;

/**
 * describe  关注页大神列表适配器
 */
public class AttentionExpertAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    public AttentionExpertAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.user_attention_item_expert, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int pos) {
        helper.addOnClickListener(R.id.flow_expert_attention);
        helper.setText(R.id.tv_expert_name, item.getNickname());
        //设置连红标签
        helper.setVisible(R.id.tv_expert_win, item.getContinuousRed() > 0);
        //设置更新标签
        helper.setVisible(R.id.tv_expert_notification, item.getNewCount() > 0);
        // The streak text is set even when its label is hidden. The hit text is week count, then a
        // separator string, then week win count, so 7 and 4 give "7", the separator, and "4".
        helper.setText(R.id.tv_expert_win, item.getContinuousRed() + AppUtils.getString(R.string.user_lian_red))
                .setText(R.id.tv_expert_hit, item.getWeekCount() + AppUtils.getString(R.string.user_middle) + item.getWeekWinCount());
        // The hit label shows when either count is non-zero, so 0 and 0 removes it from the row.
        helper.setVisibleGone(R.id.tv_expert_hit, item.getWeekCount() != 0 || item.getWeekWinCount() != 0);
        FollowLayout followLayout = helper.getView(R.id.flow_expert_attention);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());
        ImageView ivIcon = helper.getView(R.id.iv_expert_icon);
        //图片
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), ivIcon);
        helper.addOnClickListener(R.id.flow_expert_attention, R.id.iv_expert_icon);
        ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_expert_rank_item_header_icon_23));
        setPlatFormLabel(helper, item);
    }

    /**
     * 设置平台标签/达人等级标签
     */
    private void setPlatFormLabel(BaseViewHolder helper, AttentionItemData item) {
        // A null from either creator means there is no badge of that kind.
        MaterialLabel platform = MaterialLabelCreator.platform(item.getPlatformLabel());
        MaterialLabel level = MaterialLabelCreator.level(item.getLevelLabel());
        //设置标签
        MaterialLabelView labelView = helper.getView(R.id.layout_label);
        // The platform badge takes priority over the level badge; with neither, the view is set to
        // GONE so it takes no space.
        if (platform != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(platform);
        } else if (level != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(level);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }
}
