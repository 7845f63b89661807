package com.galvarel.app.base.baselib.data.live.data.entity;

public class TitleInfo {

    private int resId;
    private String name;

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
