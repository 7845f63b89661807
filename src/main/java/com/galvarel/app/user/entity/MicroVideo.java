package com.galvarel.app.user.entity;

public class MicroVideo {
    private String list;

    public String getList() {
        return list;
    }
}
