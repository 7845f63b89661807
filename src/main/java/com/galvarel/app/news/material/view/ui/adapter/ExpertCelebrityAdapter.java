/*
 * Binds ranked expert rows: name, hit count, one chosen statistic, a medal or number for the rank,
 * a new-content hint, follow state, avatar and label. secondIndex, set through setItemType, picks
 * which statistic setRedTab shows. Taps on the avatar and follow views are registered as child
 * clicks. Rank views and avatar background are reset on every bind, because recycled holders keep
 * earlier state.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

import java.util.List;

public class ExpertCelebrityAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {
    /**
     * Read by setRedTab on each bind; values other than 1, 2 or 3 hide the statistic.
     */
    private int secondIndex = 1;//1胜率，2解同率 3连红

    public ExpertCelebrityAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.item_expert_celebrity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int pos) {
        FollowLayout1 flowLayout = helper.getView(R.id.flow_expert_attention);//关注按钮
        ImageView ivIcon = helper.getView(R.id.iv_expert_icon);// 头像
        TextView tvRank = helper.getView(R.id.tv_expert_rank);// 排名 数字 or 图片
        TextView tvNotification = helper.getView(R.id.tv_expert_notification);//提示
        TextView tvHit = helper.getView(R.id.tv_expert_hit);
        TextView tvDesc = helper.getView(R.id.tv_expert_type);
        TextView tvRate = helper.getView(R.id.tv_expert_type_desc);

        // Formats as sumCount, 中, winCount; for example, sumCount 10 and winCount 7 give "10中7".
        String hit = StringParser.toInt(item.sumCount) + "中" + StringParser.toInt(item.winCount + "");
        tvHit.setText(hit);

        setRedTab(tvRate, tvDesc, item);

        helper.addOnClickListener(R.id.iv_expert_icon, R.id.flow_expert_attention);
        helper.setText(R.id.tv_expert_name, item.getNickname());
        //不显示提示
        tvNotification.setVisibility(View.GONE);
        if (item.getNewCount() > 0) {
            tvNotification.setVisibility(View.VISIBLE);
        }

        // Cleared before the branch below, so a recycled top-three row does not keep its medal or
        // an old number.
        tvRank.setText("");
        tvRank.setBackground(null);
        ivIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_expert_rank_item_header_icon_23));

        // Positions 0 to 2 get medal drawables with empty text; later rows show pos + 1, so pos 3
        // shows "4".
        if (pos == 0) {
            tvRank.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_jin));//第一名
        } else if (pos == 1) {
            tvRank.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_yin));//第二名
        } else if (pos == 2) {
            tvRank.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_tong));//第三名
        } else {
            tvRank.setText(String.valueOf(pos + 1));
        }
        setLabel(helper, item);
        flowLayout.setSelected(item.isAttention);
        ImgLoadUtil.loadWrapAvatar(mContext, item.headImgUrl, ivIcon);
    }

    /**
     * The caller passes tv_expert_type_desc first, so inside this method tvDesc is that view and
     * tvRate is tv_expert_type.
     */
    private void setRedTab(TextView tvDesc, TextView tvRate, ProphecyListBean.RankingBean item) {
        tvRate.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        if (secondIndex == 1) {
            // An empty rate shows "0%"; otherwise "%" is appended, so "55" shows "55%".
            tvRate.setText(!TextUtils.isEmpty(item.getWinRate()) ? item.getWinRate() + "%" : "0%");
        } else if (secondIndex == 2) {
            tvRate.setText(!TextUtils.isEmpty(item.getResponseRate()) ? item.getResponseRate() + "%" : "0%");
        } else if (secondIndex == 3) {
            // Only the streak choice also makes the other view visible.
            tvRate.setText(item.getContinuousRedStr());
            tvDesc.setVisibility(View.VISIBLE);
        }else {
            tvRate.setVisibility(View.GONE);
        }
    }

    private void setLabel(BaseViewHolder helper, ProphecyListBean.RankingBean item) {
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

    /**
     * Affects rows bound afterwards; it does not call notifyDataSetChanged itself.
     */
    public void setItemType(int index) {
        secondIndex = index;
    }
}
