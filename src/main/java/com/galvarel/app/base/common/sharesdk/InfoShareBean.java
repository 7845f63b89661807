package com.galvarel.app.base.common.sharesdk;

/**
 * One cell of a share grid: its channel or action id, label, icon and, for toggles such as
 * "favourite", the selected state and its label.
 */
public class InfoShareBean {
    private int id;
    private String name;
    private int bgResId;
    private boolean select;
    private String selectName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
