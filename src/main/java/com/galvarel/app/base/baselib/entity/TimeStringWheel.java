package com.galvarel.app.base.baselib.entity;

public class TimeStringWheel {

    private String text;

    public TimeStringWheel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
