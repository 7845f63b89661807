package com.galvarel.app.base.baselib.entity;

public class StringWheel {

    private int text;

    public int getText() {
        return text;
    }
}
