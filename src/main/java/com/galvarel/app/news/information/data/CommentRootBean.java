package com.galvarel.app.news.information.data;

public class CommentRootBean {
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
}
