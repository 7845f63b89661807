package com.galvarel.app.news.information.ui.community.bean;

public class TopicComment {
    private String list;
    private int pageNum;
    private String totalCount;
    private String totalPage;

    public String getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
