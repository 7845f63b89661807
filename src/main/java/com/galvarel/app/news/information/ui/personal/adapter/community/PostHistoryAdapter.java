/*
 * Reuses the post list binding of PostReleaseAdapter with its default layout but always hides the
 * audit badge, so history rows never show a review status.
 */
package com.galvarel.app.news.information.ui.personal.adapter.community;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;

import java.util.List;

public class PostHistoryAdapter extends PostReleaseAdapter {

    public PostHistoryAdapter(Context context, List<CommunityPost> data) {
        super(context, data);
    }

    @Override
    protected void setAuditStatus(BaseViewHolder helper, CommunityPost item, int pos) {
        TextView tvAudit = helper.getView(R.id.tv_audit);

        if (tvAudit != null) {
            tvAudit.setVisibility(View.GONE);
        }
    }
}
