package com.galvarel.app.base.information.data;

/** The counts under an item: comments, likes (and whether the user liked it), shares. */
public class InfoFunctionItemData {
    public int commentCount;
    public int likeCount;
    public int shareCount;
    public boolean isLike;

    public InfoFunctionItemData() {
    }

    public InfoFunctionItemData(int commentCount, int likeCount, int shareCount, boolean isLike) {
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        this.isLike = isLike;
    }
}
