/*
 * Shows an anchor's dynamic posts by reusing the parent post adapter's binding with its own row
 * layout and then adjusting the result. The audit-status override shows a status badge only on the
 * viewer's own posts and hides the block marker, the date and the circle tag. The main bind runs
 * the parent first, then hides the avatar, pulls the header block in, ties the delete button to
 * ownership and sets the row margins by skin and position.
 */
package com.galvarel.app.news.information.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.personal.adapter.community.PostReleaseAdapter;

import java.util.List;

public class AnchorDynamicPostAdapter extends PostReleaseAdapter {

    public AnchorDynamicPostAdapter(Context context, List<CommunityPost> list) {
        super(context, R.layout.item_anchor_dynamic_post_layout, list);
    }

    @Override
    protected void setAuditStatus(BaseViewHolder baseViewHolder, final CommunityPost postDate, int position) {
        TextView tvAudit = baseViewHolder.getView(R.id.tv_audit);
        View ivShowBlock = baseViewHolder.getView(R.id.ivShowBlock);

        if (isSelf(postDate.getUserId())) {
            tvAudit.setVisibility(View.VISIBLE);
            // Status "0" is pending review, "1" approved and "2" rejected; any other value falls
            // back to the approved badge.
            if ("0".equals(postDate.status)) {
                //待审核
                tvAudit.setBackgroundResource(R.drawable.shz);
            } else if ("1".equals(postDate.status)) {
                //审核通过
                tvAudit.setBackgroundResource(R.drawable.shtg);
            } else if ("2".equals(postDate.status)) {
                //审核失败
                tvAudit.setBackgroundResource(R.drawable.shsb);
            } else {
                //未知状态
                tvAudit.setBackgroundResource(R.drawable.shtg);
            }
        } else {
            tvAudit.setVisibility(View.GONE);
        }
        // The null check lets this run with a layout that has no block marker view.
        if (ivShowBlock != null) {
            ivShowBlock.setVisibility(View.GONE);
        }
        //动态里面不需要显示创建的时间
        View tvDateInfo = baseViewHolder.getView(R.id.tv_date_info);
        tvDateInfo.setVisibility(View.GONE);
        baseViewHolder.setGone(R.id.circleTag, false);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CommunityPost postDate, int position) {
        // The parent binds first, so the adjustments below override what it set.
        super.convert(baseViewHolder, postDate, position);
        //隐藏用户头像，显示删除按钮
        try {
            // A missing view here raises an exception that is caught and logged, so the delete
            // button and margin steps still run.
            baseViewHolder.setGone(R.id.iv_user_head_info, false);
            View viewById = baseViewHolder.getView(R.id.layout_user_header_info);
            ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            // The start margin changes only when the header sits in a RelativeLayout; any other
            // parent keeps its margin.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMarginStart((int) AppUtils.getDimension(R.dimen.dp_14));
                viewById.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //修改Margin
        baseViewHolder.setVisibleGone(R.id.layout_delete, isSelf(postDate.getUserId()));
        baseViewHolder.addOnClickListener(R.id.layout_delete);
        View itemView = baseViewHolder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Margins are set on every bind because holders are recycled: a holder that showed
        // position 0 must lose its extra top margin when it is reused lower down. The dark skin
        // uses 7dp on the left, top and right and no bottom gap.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            layoutParams.setMargins(DisplayUtil.dp2px(7), DisplayUtil.dp2px(7), DisplayUtil.dp2px(7), 0);
        } else {
            // In the light skin only the first row gets a 6dp top margin. The bottom value 2 is
            // passed unconverted, so it is 2 pixels rather than 2dp.
            if (position == 0) {
                //第一条
                layoutParams.setMargins(DisplayUtil.dp2px(7), DisplayUtil.dp2px(6), DisplayUtil.dp2px(7), 2);
            } else if (position == getItemCount() - 1) {
                //最后一条
                layoutParams.setMargins(DisplayUtil.dp2px(7), DisplayUtil.dp2px(0), DisplayUtil.dp2px(7), 2);
            } else {
                layoutParams.setMargins(DisplayUtil.dp2px(7), DisplayUtil.dp2px(0), DisplayUtil.dp2px(7), 2);
            }
        }
        itemView.setLayoutParams(layoutParams);
    }

}
