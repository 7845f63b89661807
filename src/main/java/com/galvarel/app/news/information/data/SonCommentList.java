package com.galvarel.app.news.information.data;

public class SonCommentList {
    private String parent;
    private CommitBeanList sonComments;

    public String getParent() {
        return parent;
    }

    public CommitBeanList getSonComments() {
        return sonComments;
    }
}
