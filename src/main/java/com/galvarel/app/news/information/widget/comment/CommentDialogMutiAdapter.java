/*
 * Binds the rows of a comment list whose items are MultiItemEntity. The empty row only gets its
 * tag and click; comment and reply rows are cast to CommentBean.ListBean and filled with avatar,
 * name, text, time and like state. Taps on the row body, the like area and the empty text go
 * through the adapter's child-click mechanism, and each view's tag tells the handler which row
 * type was hit. The reply-expander text is handled here instead and reports a position within the
 * data, with header rows excluded.
 */
package com.galvarel.app.news.information.widget.comment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.CommentBean;
import com.galvarel.app.news.information.widget.TimerTextView;

import java.util.List;

/**
 * Rows of the micro-video comment sheet: comments (type 1), replies in a thread (type 2) and the
 * empty row (type 4, tap to reload). Clickable views carry their row type as tag, which the sheet
 * reads; "N replies" on a comment goes to the EventClickListener.
 */
public class CommentDialogMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_REPLY = 2;
    private static final int TYPE_EMPTY = 4;
    private EventClickListener eventClickListener;

    public CommentDialogMutiAdapter(List<MultiItemEntity> data) {
        super(data);
        // Comments and replies share one layout; only the reply-expander visibility, decided in
        // convert, tells them apart.
        addItemType(TYPE_COMMENT, R.layout.item_comment_dialog);
        addItemType(TYPE_REPLY, R.layout.item_comment_dialog);
        addItemType(TYPE_EMPTY, R.layout.item_comment_dialog_empty);
    }

    public void setEventClickListener(EventClickListener eventClickListener) {
        this.eventClickListener = eventClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int pos) {
        int type = helper.getItemViewType();
        if (type == TYPE_EMPTY) {
            helper.getView(R.id.tv_comment_empty).setTag(TYPE_EMPTY);
            helper.addOnClickListener(R.id.tv_comment_empty);
            return;
        }
        // Any item that is not the empty type must be a CommentBean.ListBean, or this cast throws.
        CommentBean.ListBean bean = (CommentBean.ListBean) item;
        ImgLoadUtil.loadWrapAvatar(mContext, bean.getHeadImgUrl(), (ImageView) helper.getView(R.id.iv_comment_head));
        helper.setText(R.id.tv_comment_name, CommondUtil.fitEmpty(bean.getNickName()));
        helper.setText(R.id.tv_comment_content, CommondUtil.fitEmpty(bean.getContent()));
        ((TimerTextView) helper.getView(R.id.tv_comment_time)).setDefiniteTime(bean.getCreatedDate());
        helper.setImageResource(R.id.iv_comment_like, bean.isIsLike() ? R.drawable.icon_priase_info_v1 : R.drawable.icon_praise_inactive);
        // A count of zero or less leaves the label blank instead of showing 0.
        helper.setText(R.id.tv_comment_like, bean.getLikeCount() > 0 ? CommondUtil.likeCount(bean.getLikeCount(), mContext) : "");
        // Visible only on top-level comments that have replies not yet displayed; e.g. sonNum 3
        // with isDiaplayAllReply false shows it, and the same comment after its replies are
        // displayed hides it.
        boolean showReplies = type == TYPE_COMMENT && bean.getSonNum() > 0 && !bean.isDiaplayAllReply();
        helper.setGone(R.id.tv_comment_all_reply, showReplies);
        // The text is set even while the view is gone, so it is already current when the view
        // becomes visible.
        helper.setText(R.id.tv_comment_all_reply, "展开" + CommondUtil.commentCount(bean.getSonNum(), mContext) + "条回复");
        helper.getView(R.id.tv_comment_all_reply).setOnClickListener(v -> {
            if (eventClickListener != null) {
                // Subtracting the header count turns the adapter position into an index in the
                // data list; e.g. with one header, adapter position 5 gives 4.
                eventClickListener.onFirstLevelreply(helper.getAdapterPosition() - getHeaderLayoutCount(), bean);
            }
        });
        // The tag is the row's view type, so a single child-click handler can tell a comment tap
        // from a reply tap.
        helper.getView(R.id.rl_group).setTag(type);
        helper.getView(R.id.ll_like).setTag(type);
        helper.addOnClickListener(R.id.rl_group, R.id.ll_like);
    }

    public interface EventClickListener {
        void onFirstLevelreply(int pos, CommentBean.ListBean listBean);
    }
}
