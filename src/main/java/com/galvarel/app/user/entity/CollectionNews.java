package com.galvarel.app.user.entity;

public class CollectionNews {
    private String list;

    public String getList() {
        return list;
    }
}
