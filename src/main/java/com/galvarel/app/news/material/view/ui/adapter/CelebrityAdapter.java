/*
 * Binds expert ranking rows: name, optional description, a new-content hint, follow state, avatar
 * and one label. Taps on the avatar and follow views are registered as child clicks, which the
 * adapter's child-click listener receives. setLabel shows the platform label when one is built,
 * else the level label, and hides the label view when neither exists.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

import java.util.List;

public class CelebrityAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    public CelebrityAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.item_expert_celebrity1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int pos) {
        FollowLayout1 flowLayout = helper.getView(R.id.flow_expert_attention);//关注按钮
        ImageView ivIcon = helper.getView(R.id.iv_expert_icon);// 头像
        TextView tvNotification = helper.getView(R.id.tv_expert_notification);//提示

        // Registers these ids so taps reach BaseQuickAdapter's child-click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.iv_expert_icon, R.id.flow_expert_attention);
        helper.setText(R.id.tv_expert_name, item.getNickname()).setText(R.id.tv_expert_desc, item.getPersonalDesc()).setVisibleGone(R.id.tv_expert_desc,
                !TextUtils.isEmpty(item.getPersonalDesc()));
        //不显示提示
        tvNotification.setVisibility(View.GONE);
        if (item.getNewCount() > 0) {
            tvNotification.setVisibility(View.VISIBLE);
        }

        setLabel(helper, item);
        // The follow view's selected state mirrors isAttention on each bind.
        flowLayout.setSelected(item.isAttention);
        ImgLoadUtil.loadWrapAvatar(mContext, item.headImgUrl, ivIcon);
    }

    private void setLabel(BaseViewHolder helper, ProphecyListBean.RankingBean item) {
        // Both labels are built from the string forms of the values; the platform label takes
        // priority over the level label.
        MaterialLabel platformLabel = MaterialLabelCreator.platform("" + item.getPlatformLabel());
        MaterialLabel levelLabel = MaterialLabelCreator.level("" + item.getLevelLabel());
        MaterialLabelView labelView = (MaterialLabelView) helper.getView(R.id.layout_label);
        if (platformLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(platformLabel);
        } else if (levelLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(levelLabel);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }
}
