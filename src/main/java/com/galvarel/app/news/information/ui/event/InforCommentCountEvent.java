/*
 * Carries a comment's like count, its id and its like flag. The values are set only in the
 * constructor and can only be read afterwards, and the flag is a boxed Boolean, so it may be null.
 */
package com.galvarel.app.news.information.ui.event;

/**
 * 评论点赞数量
 */
public class InforCommentCountEvent {

    private int commentCount;
    private int commentId;
    private Boolean isLike;


    public int getCommentCount() {
        return commentCount;
    }

    public InforCommentCountEvent(int commentCount, int commentId, Boolean isLike) {
        this.commentCount = commentCount;
        this.commentId = commentId;
        this.isLike = isLike;
    }

    public int getCommentId() {
        return commentId;
    }

    public Boolean isLike() {
        return isLike;
    }
}
