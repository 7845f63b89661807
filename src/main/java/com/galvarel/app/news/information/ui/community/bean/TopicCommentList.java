/*
 * Couples a parent post with one page of its comments; either getter returns null when its field
 * was never set.
 */
package com.galvarel.app.news.information.ui.community.bean;

import com.galvarel.app.base.information.data.CommunityPost;

public class TopicCommentList {
    private CommunityPost parent;
    private TopicComment son;

    public CommunityPost getParent() {
        return parent;
    }

    public TopicComment getSon() {
        return son;
    }
}
