/*
 * Binds CommunityPost records into the anchor search post list by handing each post to
 * CommunityContentView, then wiring clicks and per-position margins. The admin flag from
 * setCommunityAdmin controls whether the block button shows. It is read only while binding, so
 * rows already on screen change only when they are bound again. Taps on the expandable title go to
 * the adapter's item-click listener. Avatar, name, block, comment, follow, like, share and tag
 * taps go to the child-click listener.
 */
package com.galvarel.app.live.anchor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.widget.textview.ExpandableTextView;
import com.galvarel.app.base.common.widget.textview.StatusType;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.widget.CommunityContentView;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorSearchPostAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {

    private boolean isCommunityAdmin = false;

    public AnchorSearchPostAdapter(List<CommunityPost> data) {
        super(R.layout.item_search_post, data);
    }

    /**
     * Takes effect on the next bind; nothing is refreshed here.
     */
    public void setCommunityAdmin(boolean isAdmin) {
        this.isCommunityAdmin = isAdmin;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int pos) {
        CommunityContentView contentView = helper.getView(R.id.communityContent);
        contentView.bindData(item);

        helper.itemView.setTag(helper);
        helper.setVisible(R.id.ivShowBlock, isCommunityAdmin);
        ExpandableTextView tvTitle = contentView.findViewById(R.id.tvTitle);
        // A new listener is set on each bind and captures this bind's position, so the forwarded
        // position matches the post now shown in the row.
        tvTitle.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType statusType) {
                OnItemClickListener onItemClickListener = getOnItemClickListener();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AnchorSearchPostAdapter.this, tvTitle, pos);
                }
            }
        }, false);
        helper.addOnClickListener(
                R.id.iv_user_head_info,
                R.id.tv_name_info,
                R.id.ivShowBlock,
                R.id.avatar_comment,
                R.id.tv_name_comment,
                R.id.tv_attention,
                R.id.rlComment,
                R.id.rlLike,
                R.id.rlShare,
                R.id.circleTag);

        View itemView = helper.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The first row is checked before the last, so a single-item list gets first-row margins
        // with no bottom gap. In a three-row list, positions 0 and 1 get 8dp above and nothing
        // below, and position 2 adds 8dp below.
        if (pos == 0) {
            params.setMargins(DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(8f), DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(0f));
        } else if (pos == getItemCount() - 1) {
            params.setMargins(DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(8f), DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(8f));
        } else {
            params.setMargins(DisplayUtil.dp2px(11.5f), DisplayUtil.dp2px(8f), DisplayUtil.dp2px(11.5f), 0);
        }
        itemView.setLayoutParams(params);

    }

}
