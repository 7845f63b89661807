package com.galvarel.app.base.baselib.api.entity;

public class ComitBookBean {

    private String bookId;
    private boolean top;
    private long addTime;
    private long isDefault;

    public String getBookId() {
        return bookId;
    }

    public boolean isTop() {
        return top;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getIsDefault() {
        return isDefault;
    }
}
