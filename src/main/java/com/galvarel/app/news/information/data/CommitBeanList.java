package com.galvarel.app.news.information.data;

public class CommitBeanList {
    private String list;

    public String getList() {
        return list;
    }
}
