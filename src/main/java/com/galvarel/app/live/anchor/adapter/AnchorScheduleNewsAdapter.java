/*
 * Binds news rows: title, thumbnail, and a play badge when mediaType is 1. The comment icon and
 * colour switch to a hot style at 99 or more comments. The count text falls back to a "评论" label,
 * and the divider is hidden on the final data row.
 */
package com.galvarel.app.live.anchor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorScheduleNews;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class AnchorScheduleNewsAdapter extends BaseQuickAdapter<AnchorScheduleNews, BaseViewHolder> {
    public AnchorScheduleNewsAdapter(@Nullable List<AnchorScheduleNews> data) {
        super(R.layout.main_item_anchor_schedule_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorScheduleNews item, int position) {
        helper.setText(R.id.tvTitle, item.getTitle());
        ImgLoadUtil.loadWrapRectangleSmall(mContext, item.getImgUrl(),  (ImageView)helper.getView(R.id.IvImg));
        helper.getView(R.id.IvPlay).setVisibility(item.getMediaType() == 1 ? View.VISIBLE : View.GONE);

        ImageView ivComment = helper.getView(R.id.ivComment);
        TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
        int commentCount = item.getCommentCount();
        // The comparison is inclusive: 99 comments use the hot icon and red text, while 98 use the
        // plain icon and grey text.
        if (commentCount >= 99) {
            ivComment.setImageResource(R.drawable.icon_comment_info_hot);
            tvCommentCount.setTextColor(mContext.getResources().getColor(R.color.color_ef4d4d));
        } else {
            ivComment.setImageResource(R.drawable.icon_comment_info);
            tvCommentCount.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        // A count of 0 or less shows the "评论" label instead of a number.
        tvCommentCount.setText(commentCount > 0 ? (commentCount + "") : "评论");

        View line = helper.getView(R.id.line);
        // The header count is subtracted before comparing. For example, with one header, 10 rows
        // and nothing else counted, getItemCount() is 11 and position 9 hides its divider.
        if (position == (getItemCount() -1 -getHeaderLayoutCount())) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);

        }
    }
}
