/*
 * Binds a user's collected posts with the parent post adapter's default layout and overrides only
 * the audit-status step. That override hides the audit badge and also groups the rows by date. It
 * fills in a cached date key on the current post and the next one, then gives a row a 5dp bottom
 * gap when the next post has the same key and no gap where the key changes.
 */
package com.galvarel.app.news.information.ui.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.personal.adapter.community.PostReleaseAdapter;
import com.galvarel.app.news.information.ui.personal.vm.community.PostPersonalCollectionPresenter;

import java.util.List;

public class PostCollectionAdapter extends PostReleaseAdapter {

    public PostCollectionAdapter(Context context, List<CommunityPost> list) {
        super(context, list);
    }

    @Override
    protected void setAuditStatus(BaseViewHolder baseViewHolder, final CommunityPost postDate, int position) {
        //收藏列表不显示审核状态
        TextView tvAudit = baseViewHolder.getView(R.id.tv_audit);
        if (tvAudit != null) {
            tvAudit.setVisibility(View.GONE);
        }

        try {
            // The key comes from PostPersonalCollectionPresenter.getCreateDate and is stored on
            // the post, so later binds of the same item skip recomputing it.
            String tempDate = postDate.getTempDate();
            if (TextUtils.isEmpty(tempDate)) {
                String createdDate = postDate.getCreatedDate();
                tempDate = PostPersonalCollectionPresenter.getCreateDate(createdDate);
                postDate.setTempDate(tempDate);
            }
            //获取下一条数据
            boolean isNew = false;
            // With no next post, as on the last row, isNew stays false and the row keeps the 5dp
            // gap.
            if (getData() != null && getData().size() > position + 1) {
                CommunityPost nextPost = getData().get(position + 1);
                if (nextPost != null) {
                    //非空判断
                    if (TextUtils.isEmpty(nextPost.getTempDate())) {
                        String nextCreatedDate = nextPost.getCreatedDate();
                        String nextTempDate = PostPersonalCollectionPresenter.getCreateDate(nextCreatedDate);
                        nextPost.setTempDate(nextTempDate);
                    }
                    //取下一条数据的日期
                    isNew = (!(nextPost.getTempDate().equals(postDate.getTempDate())));
                }
            }
            //修改layoutParams
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();

            if (isNew) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = (int) baseViewHolder.itemView.getResources().getDimension(R.dimen.dp_5);
            }
            baseViewHolder.itemView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // Any failure, such as a null key reaching equals, is logged and leaves the margin the
            // recycled view already had.
            e.printStackTrace();
        }

    }
}
