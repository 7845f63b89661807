/*
 * Pairs a parent CommitBean with a CommitBeanList page of comments. Both stay null unless a parser
 * fills them.
 */
package com.galvarel.app.news.information.data;

public class SonCommentList {
    private CommitBean parent;
    private CommitBeanList sonComments;

    public CommitBean getParent() {
        return parent;
    }

    public CommitBeanList getSonComments() {
        return sonComments;
    }
}
