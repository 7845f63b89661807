/*
 * Binds round avatar items for a horizontal list of popular anchors. Side margins are sized once
 * in the constructor so that about five and a half items span the screen. Each bind applies those
 * margins and loads the avatar at 40dp.
 */
package com.galvarel.app.live.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHot;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.ArrayList;

public class AnchorHotAdapter extends BaseQuickAdapter<AnchorHot, BaseViewHolder> {
    private int margin;
    private int dp_40;

    public AnchorHotAdapter(Context context) {
        super(R.layout.main_item_anchor_hot, new ArrayList<>());
        dp_40 = (int) AppUtils.getDimension(R.dimen.dp_40);
        float screenWidth = ScreenUtils.getScreenWidth(context);
        // The width left after dp_24 is split into 5.5 slots, and the margin is half of each slot
        // that a dp_44 avatar leaves over. For example, at 1080px wide and 3x density: (1080 - 72)
        // / 5.5 ≈ 183.3, then (183.3 - 132) / 2 ≈ 25.6, truncated to 25px.
        float itemWidth = (screenWidth - AppUtils.getDimension(R.dimen.dp_24)) / 5.5f;
        float dp_44 = AppUtils.getDimension(R.dimen.dp_44);
        margin = (int) ((itemWidth - dp_44) / 2);
        // On narrow screens a slot can be smaller than dp_44, which would give a negative margin,
        // so the margin is clamped to 0.
        if (margin < 0) {
            margin = 0;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorHot item, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = margin;
        helper.itemView.setLayoutParams(layoutParams);
        ImageView imageView = helper.itemView.findViewById(R.id.iv_anchor);
        imageView.setBackground(SkinCompatResources.getDrawable(imageView.getContext(), R.drawable.bg_cir_st_circle));
        ((TextView) helper.itemView.findViewById(R.id.tv_name)).setText(item.getNickName());
        TextView namePaintStyleText = helper.itemView.findViewById(R.id.tv_name);
        namePaintStyleText.getPaint().setFakeBoldText(true);
        // If dp_40 resolved to 0 in the constructor, it is read again here before being used as
        // the avatar load size.
        if (dp_40 == 0) {
            dp_40 = (int) AppUtils.getDimension(R.dimen.dp_40);
        }
        ImgLoadUtil.loadWrapAvatar(helper.itemView.getContext(), item.getHeadImageUrl(), imageView, dp_40, dp_40);

    }
}
