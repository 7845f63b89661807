/*
 * Binds ranking entries to leaderboard rows: a rank badge or number, an avatar, a name, streak and
 * new-post badges, one platform or level label, and two stat columns whose content depends on the
 * entry's type. The position decides the badge and the divider inset. The type string decides
 * which figures fill tvWin and tvReward. The two private helpers build the stat text with an
 * enlarged number and a trailing unit.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.LevelLabel;
import com.galvarel.app.news.material.model.entity.PlatformLabel;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

import java.util.List;

public class RankingDateAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    public RankingDateAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.item_ranking_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int pos) {
        ImageView ivRanking = (ImageView) helper.getView(R.id.ivRanking);
        TextView tvRanking = (TextView) helper.getView(R.id.tvRanking);
        STCircleImageView ivHeader = helper.getView(R.id.ivHeader);
        // Clicks on rl_root go to the adapter's child-click listener rather than being handled
        // here.
        helper.addOnClickListener(R.id.rl_root);
        // The first three positions show medal images, and every later row shows its 1-based rank
        // as text, so pos 3 shows "4". Each branch sets the visibility of both views because a
        // recycled holder may still show the other one.
        if (pos == 0) {
            ivRanking.setImageResource(R.drawable.hz_1);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else if (pos == 1) {
            ivRanking.setImageResource(R.drawable.hz_2);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else if (pos == 2) {
            ivRanking.setImageResource(R.drawable.hz_3);
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.GONE);
        } else {
            tvRanking.setText((pos + 1) + "");
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
        }
        View view = helper.getView(R.id.vDivider);
        // 获取RelativeLayout.LayoutParams对象
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // 最后一项的分割线不留左边距
        if (pos == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Other rows inset the divider by dp_110. The margin is set in both branches because a
            // recycled holder may still carry the other row's margin.
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_110), 0, 0, 0);
        }
        // 将修改后的LayoutParams重新设置到view上
        view.setLayoutParams(layoutParams);
        ImgLoadUtil.loadWrapAvatar(mContext, item.headImgUrl, ivHeader);
        helper.setText(R.id.tvName, item.nickname);
        // The badge text is set even when the badge is hidden, so a recycled row never shows stale
        // text when it becomes visible again.
        helper.setVisible(R.id.tvRedContinuous, item.getContinuousRed() > 0).setText(R.id.tvRedContinuous, item.continuousRed + AppUtils.getString(R.string.mtl_con_red));
        helper.setVisible(R.id.tvNewCount, item.newCount > 0).setText(R.id.tvNewCount, AppUtils.getString(R.string.info_publish_new) + item.newCount);
        // If a label lookup throws, the error is printed and the rest of the label block is
        // skipped, but the stat columns below are still filled.
        try {
            int platformLabel = item.getPlatformLabel();
            // layout_id_01 is shown only for a positive platform label.
            helper.setGone(R.id.layout_id_01, platformLabel > 0);
            if (platformLabel > 0) {
                PlatformLabel label = PlatformLabel.getPlatform(platformLabel);
                helper.setImageResource(R.id.iv_id_01, label.getIcon());
                helper.setText(R.id.tv_id_01, label.getName());
            }

            LevelLabel level = LevelLabel.getLevel(item.getLevelLabel());
            helper.setImageResource(R.id.iv_id_02, level.getIcon());
            helper.setText(R.id.tv_id_02, level.getName());

            View viewPlatformLabel = helper.getView(R.id.layout_id_01);
            View viewLevelLabel = helper.getView(R.id.layout_id_02);
            // The level label is bound every time but shown only when the platform label is
            // hidden, so at most one label is visible and the platform label takes precedence.
            if (viewPlatformLabel.getVisibility() == View.VISIBLE) {
                viewLevelLabel.setVisibility(View.GONE);
            } else {
                viewLevelLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String rankType = item.type;
        // "WIN" rows show total and wins with winRate, and "STREAK" rows show the best streak. Any
        // other type, null included, shows total and wins with responseRate. An empty sumCount or
        // rate is shown as "-".
        if ("WIN".equals(rankType)) {
            helper.setText(R.id.tvWin, (TextUtils.isEmpty(item.sumCount) ? "-" : item.sumCount) + AppUtils.getString(R.string.mtl_buy_dialog_z) + item.winCount);
            helper.setText(R.id.tvReward, !TextUtils.isEmpty(item.winRate) ? getUnitString(item.winRate, "%") : "-");
        } else if ("STREAK".equals(rankType)) {
            helper.setText(R.id.tvWin, AppUtils.getString(R.string.info_most_high));
            helper.setText(R.id.tvReward, getUnitStringColor("" + item.maxStreakCount, AppUtils.getString(R.string.mtl_con_red)));
        } else {
            helper.setText(R.id.tvWin, (TextUtils.isEmpty(item.sumCount) ? "-" : item.sumCount) + AppUtils.getString(R.string.mtl_buy_dialog_z) + item.winCount);
            helper.setText(R.id.tvReward, !TextUtils.isEmpty(item.responseRate) ? getUnitString(item.responseRate + "", "%") : "-");
        }
    }


    /**
     * Enlarges only the value part to sp_26 and leaves the unit at the view's own size. For value
     * "65" and unit "%", the span covers characters 0 to 2, so only "65" grows.
     */
    private SpannableString getUnitString(String value, String unit) {
        int vL = value.length();
        SpannableString spannableString = new SpannableString(value + unit);
        spannableString.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.sp_26)), 0, vL,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Enlarges the value like getUnitString and also colours the unit with color_999999. For value
     * "7" and a three-character unit, totalL is 4, the size span covers 0–1 and the colour span
     * covers 1–4.
     */
    private SpannableString getUnitStringColor(String value, String unit) {
        int vL = value.length();
        int totalL = (value + unit).length();
        SpannableString spannableString = new SpannableString(value + unit);
        spannableString.setSpan(new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.sp_26)), 0, vL,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999)), vL,
                totalL, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
