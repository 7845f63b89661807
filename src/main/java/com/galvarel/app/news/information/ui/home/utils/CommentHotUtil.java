/*
 * Styles a comment counter by count. From 99 up it shows the hot icon with red text; below 99 it
 * shows the default icon with grey text.
 */
package com.galvarel.app.news.information.ui.home.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.news.R;

public class CommentHotUtil {

    /**
     * 设置评论图标和评论
     */
    public static void setHotComment(Context context, ImageView commentIcon, TextView commentT, int commentCount) {

        if (commentCount >= 99) {
            commentIcon.setImageResource(R.drawable.icon_comment_info_hot);
            commentT.setTextColor(context.getResources().getColor(R.color.color_ef4d4d));
        } else {
            commentIcon.setImageResource(R.drawable.ic_comment_16_16);
            commentT.setTextColor(0xFF959DB0);
        }
        // A count above zero shows as the number, so 150 shows "150". Zero or a negative count
        // shows the word 评论.
        String currentCommentCount = "";
        if (commentCount > 0) {
            currentCommentCount = currentCommentCount + commentCount;
        } else {
            currentCommentCount = "评论";
        }
        commentT.setText(currentCommentCount);
    }

}
