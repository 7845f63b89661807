package com.galvarel.app.news.information.ui.detail;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.CommitBean;

import java.util.List;

/**
 * The list of a comment thread (InforCommentActivity): the comment, the sort header, its replies
 * and the footer, bound like the detail list. The thread's own comment does not offer "all N
 * replies", since they are listed below it.
 */
public class InforCommentQuickAdapter extends NewsVideoDetailQuickAdapter {

    private int commentId;

    public InforCommentQuickAdapter(List<MultiItemEntity> data, Context context) {
        super(data, context);
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int pos) {
        super.convert(helper, item, pos);
        if (item instanceof CommitBean && ((CommitBean) item).getId() == commentId) {
            helper.setGone(R.id.singleCommit_countLayout, false);
        }
    }
}
