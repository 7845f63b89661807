/*
 * A mutable record of one book entry: its id, a top flag, an add time and an isDefault value; it
 * is the element type held in ComitBookReqBody's list.
 */
package com.galvarel.app.base.baselib.api.entity;

public class ComitBookBean {

    private String bookId;
    private boolean top;
    private long addTime;
    /**
     * isDefault is a long, not a boolean, and reads 0 until set.
     */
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

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setIsDefault(long isDefault) {
        this.isDefault = isDefault;
    }
}
