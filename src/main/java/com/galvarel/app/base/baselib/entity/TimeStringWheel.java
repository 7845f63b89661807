package com.galvarel.app.base.baselib.entity;

public class TimeStringWheel {

    private String text;

    public String getText() {
        return text;
    }
}
