package com.galvarel.app.user.entity;

public class CommunityPost {
    private String list;

    public String getList() {
        return list;
    }
}
