package com.galvarel.app.news.information.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentRootBean implements MultiItemEntity {
    private int itemType;
    private int args;
    private int commentCount;
    private boolean selectionShow;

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
