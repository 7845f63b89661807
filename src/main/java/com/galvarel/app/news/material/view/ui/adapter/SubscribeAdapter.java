/*
 * Binds followed experts to rows with a name, an avatar, streak, new-post and weekly hit badges, a
 * follow button that mirrors isAttention, and a single label. Clicks on the follow button and the
 * avatar go to the adapter's child-click listener. setPlatFormLabel decides which label the row
 * shows.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.FocusListBean;

import java.util.List;

/*
 * 功能描述：关注列表item
 */
public class SubscribeAdapter extends BaseQuickAdapter<FocusListBean.FocusBean, BaseViewHolder> {

    public SubscribeAdapter(List<FocusListBean.FocusBean> data) {
        super(R.layout.item_material_subscribe_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean.FocusBean item, int pos) {
        helper.setText(R.id.tv_expert_name, item.nickname);
        // The streak and new-post badges are hidden when their counts are zero. The weekly hit
        // text is hidden only when both weekNum and weekWin are zero.
        helper.setVisible(R.id.tv_expert_win, item.continuousRed > 0);
        helper.setVisible(R.id.tv_expert_notification, item.newCount > 0);
        helper.setText(R.id.tv_expert_win, item.continuousRed + AppUtils.getString(R.string.mtl_con_red))
                .setText(R.id.tv_expert_hit, item.weekNum + AppUtils.getString(R.string.mtl_buy_dialog_z) + item.weekWin);
        helper.setVisibleGone(R.id.tv_expert_hit, item.weekNum != 0 || item.weekWin != 0);

        FollowLayout1 followLayout = helper.getView(R.id.flow_expert_attention);
        followLayout.setTextTheme(1);
        // The selected state is set on every bind, so a recycled row always takes the current
        // item's follow state.
        followLayout.setSelected(item.isAttention);

        ImageView ivIcon = helper.getView(R.id.iv_expert_icon);
        ImgLoadUtil.loadWrapAvatar(mContext, item.headImgUrl, ivIcon);
        helper.addOnClickListener(R.id.flow_expert_attention, R.id.iv_expert_icon);
        // The avatar background is set again on each bind, after the image load has started.
        ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_expert_rank_item_header_icon_23));
        setPlatFormLabel(helper, item);
    }

    private void setPlatFormLabel(BaseViewHolder helper, FocusListBean.FocusBean item) {
        // Labels are looked up by the string form of the numeric fields, so platformLabel 3
        // becomes "3", and a null result means there is no label for that value. The platform
        // label wins over the level label, and the view is GONE when neither exists.
        MaterialLabel platform = MaterialLabelCreator.platform("" + item.platformLabel);
        MaterialLabel level = MaterialLabelCreator.level("" + item.levelLabel);

        MaterialLabelView labelView = helper.getView(R.id.layout_label);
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
