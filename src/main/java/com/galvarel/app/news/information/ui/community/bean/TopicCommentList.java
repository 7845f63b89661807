package com.galvarel.app.news.information.ui.community.bean;

public class TopicCommentList {
    private String parent;
    private TopicComment son;

    public String getParent() {
        return parent;
    }

    public TopicComment getSon() {
        return son;
    }
}
