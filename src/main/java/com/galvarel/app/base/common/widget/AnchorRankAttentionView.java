/*
 * Renders a small badge whose icon, label, text colour and background follow an integer status:
 * live, already followed or not followed. Each constructor inflates the badge layout and looks up
 * its three views. Callers then pick a status through setAttention or its top and bottom
 * shortcuts, which differ only in how the followed state is styled.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

public class AnchorRankAttentionView extends LinearLayout {
    private LinearLayout llRoot;
    
    private ImageView ivFollow;
    
    private TextView tvFollow;
    
    public AnchorRankAttentionView(final Context context) {
        super(context);
        init();
    }
    
    public AnchorRankAttentionView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public AnchorRankAttentionView(final Context context, @Nullable final AttributeSet attrs,
                                   final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Inflating with attachToRoot true makes the layout a child of this view, so the lookups below
     * search inside it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_anchor_rank_layout, this, true);
        
        llRoot = findViewById(R.id.ll_root);
        ivFollow = findViewById(R.id.iv_follow_anchor);
        tvFollow = findViewById(R.id.tv_follow_anchor);
    }
    
    public void setAttentionIsTop(final int status) {
        setAttention(status, true);
    }
    
    public void setAttentionIsBottom(final int status) {
        setAttention(status, false);
    }
    
    /**
     * Each branch sets the properties it touches afresh, so a reused badge can switch between
     * states. Any status other than 0, 1 or 2 leaves the badge as it was. isTopRank only matters
     * for status 1, where it picks between two backgrounds and between white and grey text.
     */
    public void setAttention(final int status, final boolean isTopRank) {
        if (status == 0) {  // 直播中
            ivFollow.setVisibility(VISIBLE);
            // The live icon is loaded through ImgLoadUtil, while the not-followed icon in status 2
            // is set directly as a resource.
            ImgLoadUtil.loadOrigin(getContext(), R.drawable.anchor_rank_live, ivFollow);
            tvFollow.setText(BaseCommonConstant.Living);
            tvFollow.setTextColor(0xFF5F2A02);
            llRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_radius_4_f0c682));
        } else if (status == 1) {    // 已关注
            ivFollow.setVisibility(GONE);
            llRoot.setBackground(ContextCompat.getDrawable(getContext(), isTopRank ? R.drawable.bg_tm_radius_4 : R.drawable.bg_b4b4c3_radius_4));
            tvFollow.setTextColor(isTopRank ? 0xFFFFFFFF : 0xFFB4B4C3);
            tvFollow.setText(BaseCommonConstant.Had_Attention);
        } else if (status == 2) {    // 未关注
            ivFollow.setVisibility(VISIBLE);
            ivFollow.setImageResource(R.drawable.icon_guanzhu_2);
            tvFollow.setTextColor(0xFFFFFFFF);
            llRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_e3ac72_ffd1a1_radius_4));
            tvFollow.setText(BaseCommonConstant.Attention);
        }
    }
}
