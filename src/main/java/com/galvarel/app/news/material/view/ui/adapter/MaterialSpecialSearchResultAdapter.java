/*
 * Binds expert search results, showing the nickname, the consecutive-red count, a new-message
 * marker, recent hits, the follow state and the avatar. Taps on the follow layout and the avatar
 * reach the host as child clicks. A badge shows the platform label when one exists, otherwise the
 * level label, and is hidden when there is neither.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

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

/**
 * 搜索专家 专家搜索结果适配器
 */
public class MaterialSpecialSearchResultAdapter extends BaseQuickAdapter<FocusListBean.FocusBean, BaseViewHolder> {

    public MaterialSpecialSearchResultAdapter(@Nullable List<FocusListBean.FocusBean> data) {
        super(R.layout.item_material_subscribe_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListBean.FocusBean item, int pos) {
        // 专家昵称
        helper.setText(R.id.tv_expert_name, item.nickname);
        // 连红（连红大于0时显示）
        helper.setVisible(R.id.tv_expert_win, item.continuousRed > 0);
        // 更新消息（有更新消息时显示）
        helper.setVisible(R.id.tv_expert_notification, item.newCount > 0);
        // The text is set even when the view is hidden. For example, continuousRed 3 gives "3"
        // followed by the mtl_con_red string.
        helper.setText(R.id.tv_expert_win, item.continuousRed + AppUtils.getString(R.string.mtl_con_red));
        // 近期命中
        helper.setText(R.id.tv_expert_hit, item.weekNum + AppUtils.getString(R.string.mtl_buy_dialog_z) + item.weekWin);
        // 是否展示近期命中 两数据都为0时隐藏
        helper.setVisibleGone(R.id.tv_expert_hit, item.weekNum != 0 || item.weekWin != 0);
        // 关注状态
        FollowLayout1 followLayout = helper.getView(R.id.flow_expert_attention);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isAttention);
        ImageView ivIcon = helper.getView(R.id.iv_expert_icon);
        ImgLoadUtil.loadWrapAvatar(mContext, item.headImgUrl, ivIcon);
        // Registered on every bind, so the host's child click listener handles follow toggles and
        // avatar taps.
        helper.addOnClickListener(R.id.flow_expert_attention, R.id.iv_expert_icon);
        ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_expert_rank_item_header_icon_23));

        setPlatFormLabel(helper, item);
    }

    /**
     * Both labels are built from their values as strings. The platform label wins when both exist,
     * and the view is hidden when neither maps to a label.
     */
    private void setPlatFormLabel(BaseViewHolder helper, FocusListBean.FocusBean item) {
        MaterialLabel label = MaterialLabelCreator.platform(item.platformLabel + "");
        MaterialLabel labelLevel = MaterialLabelCreator.level(item.levelLabel + "");
        MaterialLabelView view = helper.getView(R.id.layout_label);
        if (label != null) {
            view.setVisibility(View.VISIBLE);
            view.setLabel(label);
        } else if (labelLevel != null) {
            view.setVisibility(View.VISIBLE);
            view.setLabel(labelLevel);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
