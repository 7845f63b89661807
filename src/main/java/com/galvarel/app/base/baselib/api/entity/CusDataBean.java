/*
 * Describes one selectable entry: a book id, cnName, district, mainOrg and head letter, plus flags
 * for selected, ban, top and last. Only selected and addTime can be changed through setters.
 */
package com.galvarel.app.base.baselib.api.entity;

public class CusDataBean {

    private boolean selected;
    private boolean ban;
    private String bookId;
    private long addTime;
    private boolean top;
    private long isDefault;
    /**
     * headLetter is a String, not a char, so it may be null or longer than one character.
     */
    private String headLetter;
    private boolean last;
    private String cnName;
    private String district;
    private String mainOrg;

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected is the only flag a caller can toggle, so the selection state is kept on the bean
     * itself.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isBan() {
        return ban;
    }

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

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getHeadLetter() {
        return headLetter;
    }

    public boolean isLast() {
        return last;
    }

    public String getCnName() {
        return cnName;
    }

    public String getDistrict() {
        return district;
    }

    public String getMainOrg() {
        return mainOrg;
    }
}
