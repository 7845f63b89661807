/*
 * Binds a user's collected community posts by extending the parent post adapter. After the parent
 * binds a row, a bottom spacer stays visible while the next post shares this post's date and is
 * hidden where the date changes. The spacer therefore separates rows of one date, and the last row
 * of each date group has none. The collect icon taps reach the item-child click listener, the
 * audit badge is hidden and the share control is removed.
 */
package com.galvarel.app.news.information.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.widget.CommunityContentView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.ui.personal.adapter.community.PostReleaseAdapter;

import java.util.List;

/**
 * 社区文章收藏列表适配器
 */
public class PostCollection2Adapter extends PostReleaseAdapter {
    private InforMationHttpApi api = new InforMationHttpApi();

    public PostCollection2Adapter(Context context, @Nullable List<CommunityPost> list) {
        super(context, R.layout.item_community_zone_collection_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int pos) {
        super.convert(helper, item, pos);
        boolean isShowTopTime = false;
        try {
            // The last row has no next post, so its spacer stays visible. For example, posts dated
            // A, A, B give spacer, none, spacer.
            if (getData() != null && getData().size() > pos + 1) {
                CommunityPost nextPost = getData().get(pos + 1);
                if (nextPost != null) {
                    isShowTopTime = !(nextPost.getPostDate().equals(item.getPostDate()));
                }
            }
            View bottomSpace = helper.getView(R.id.bottom_space);
            bottomSpace.setVisibility(isShowTopTime ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // A null post date makes equals throw; the exception is logged and the spacer keeps
            // whatever visibility the recycled view already had.
            e.printStackTrace();
        }
    }

    @Override
    protected void bindPostContent(BaseViewHolder baseViewHolder, final CommunityPost communityPost, final int pos) {
        super.bindPostContent(baseViewHolder, communityPost, pos);
        ImageView ivCollect = baseViewHolder.getView(R.id.iv_collect);
        // The collect icon reuses the item-child click path, passing the icon view and the
        // position captured at bind time.
        ivCollect.setOnClickListener(v -> {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(this, ivCollect, pos);
            }
        });
    }


    @Override
    protected void setAuditStatus(BaseViewHolder baseViewHolder, final CommunityPost postDate, int position) {
        TextView tvAudit = baseViewHolder.getView(R.id.tv_audit);
        //收藏列表不显示审核状态
        if (tvAudit != null) {
            tvAudit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindData(CommunityContentView communityContentView, CommunityPost postDate) {
        super.bindData(communityContentView, postDate);
        communityContentView.hideShare();
    }


}
