package com.galvarel.app.news.information.ui.home.bean;

public class CommentBean {
    private String list;
    private String totalCount;
    private String totalPage;

    public String getList() {
        return list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public static class ListBean {
    }
}
