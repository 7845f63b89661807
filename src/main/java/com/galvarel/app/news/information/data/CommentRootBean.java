/*
 * Adapter row carrying its type, a comment count, a selectionShow flag and a spare int args.
 * RootBean extends it and always fills args through setArgs.
 */
package com.galvarel.app.news.information.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentRootBean implements MultiItemEntity {
    private int itemType;
    private int args;
    private int commentCount;
    private boolean selectionShow;

    /**
     * Leaves every field at 0 or false, so such a row is type 0 with no count.
     */
    public CommentRootBean() {
    }

    /**
     * args is not part of this constructor; it stays 0 until setArgs is called.
     */
    public CommentRootBean(int itemType, int commentCount, boolean selectionShow) {
        this.itemType = itemType;
        this.commentCount = commentCount;
        this.selectionShow = selectionShow;
    }

    public int getArgs() {
        return args;
    }

    public void setArgs(int args) {
        this.args = args;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isSelectionShow() {
        return selectionShow;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
