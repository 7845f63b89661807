package com.galvarel.app.base.baselib.data.live.data.entity;

public class Notification {

    private String title;
    private String content;
    private boolean id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean getId() {
        return id;
    }
}
