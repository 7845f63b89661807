package com.galvarel.app.base.baselib.entity;

public class StringWheel {

    private int text;

    public StringWheel(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }
}
