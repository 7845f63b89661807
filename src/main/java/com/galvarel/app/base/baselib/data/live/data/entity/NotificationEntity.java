package com.galvarel.app.base.baselib.data.live.data.entity;

public class NotificationEntity {

    private String list;

    public String getList() {
        return list;
    }
}
