/*
 * Shows up to ten ranked experts, and the last visible slot is always a "more" entry instead of
 * its item's data. Other rows show the avatar, the nickname cut to six characters and a red marker
 * when newCount is above zero. When the response rate contains the info_ming_jia string, a
 * platform or level label replaces the rate; otherwise the rate text itself is shown. Any
 * exception during binding is caught and printed, so the row may be left partly bound.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;

public class MaterialRankProAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {
    /**
     * Pixel sizes resolved once per adapter; dp_32 is the avatar load size.
     */
    private int dp_1 = (int) AppUtils.getDimension(R.dimen.dp_1);
    private int dp_32 = (int) AppUtils.getDimension(R.dimen.dp_32);
    /**
     * Upper bound on the number of rows shown, including the trailing "more" cell.
     */
    public static final int maxCount = 10;

    public MaterialRankProAdapter() {
        super(R.layout.main_item_material_hot2);
    }

    /**
     * Caps the row count at maxCount. With 12 items only 10 rows appear, and row 9 becomes the
     * "more" cell. With 5 items, row 4 becomes the "more" cell and item 4's data is never shown.
     */
    @Override
    public int getItemCount() {
        if (getData().isEmpty()) {
            return 0;
        }
        if (getData().size() > maxCount) {
            return maxCount;
        }
        return getData().size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int pos) {
        // For example, a null response rate makes contains throw; the catch prints it and leaves
        // the row in whatever state it had reached.
        try {
            ImageView imageView = helper.itemView.findViewById(R.id.iv_anchor);
            ImageView ivAnchorBG = helper.itemView.findViewById(R.id.iv_anchor_bg);
            TextView tvRed = helper.itemView.findViewById(R.id.tv_red_continuous);
            TextView tvPecent = helper.itemView.findViewById(R.id.tv_percent);
            MaterialLabelView labelView = helper.itemView.findViewById(R.id.layout_label);
            // Marker and percent are reset before either branch runs so recycled rows start clean.
            tvRed.setVisibility(View.GONE);
            tvPecent.setText("");
            TextView tvName = helper.itemView.findViewById(R.id.tv_name);
            // The last visible position is always the "more" entry, whatever item it holds. Every
            // view is set explicitly here so that no expert data from a recycled row remains.
            if (pos == getItemCount() - 1) {
                ivAnchorBG.setVisibility(View.INVISIBLE);
                imageView.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.bg_rank_more1));
                tvName.setText(AppUtils.getString(R.string.info_rank));
                tvRed.setVisibility(View.GONE);
                tvPecent.setText("");
                labelView.setVisibility(View.GONE);
                tvPecent.setVisibility(View.INVISIBLE);
            } else {
                if (item.getNewCount() > 0) {
                    tvRed.setVisibility(View.VISIBLE);
                } else {
                    tvRed.setVisibility(View.GONE);
                }
                ivAnchorBG.setVisibility(View.VISIBLE);
                ivAnchorBG.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.bg_cir_st_circle));
                ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), imageView, dp_32, dp_32);
                tvName.setText(SubStringUtil.subString(item.getNickname(), 6));

                String rate = item.getResponseRate();
                // A rate containing the info_ming_jia string shows a label instead of the
                // percentage. The platform label takes precedence over the level label, and the
                // label view is hidden when neither exists.
                if (rate.contains(AppUtils.getString(R.string.info_ming_jia))) {
                    tvPecent.setVisibility(View.INVISIBLE);
                    MaterialLabel label1 = MaterialLabelCreator.platform("" + item.getPlatformLabel());
                    MaterialLabel label2 = MaterialLabelCreator.level("" + item.getLevelLabel());
                    if (label1 != null) {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setLabel(label1);
                    } else if (label2 != null) {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setLabel(label2);
                    } else {
                        labelView.setVisibility(View.GONE);
                    }
                } else {
                    tvPecent.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.GONE);
                    tvPecent.setText(rate);
                }
                // Final visibility follows the text actually set, so the label branch, which
                // leaves the text empty, and an empty rate both end with the percent view
                // invisible.
                if (TextUtils.isEmpty(tvPecent.getText())) {
                    tvPecent.setVisibility(View.INVISIBLE);
                } else {
                    tvPecent.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
