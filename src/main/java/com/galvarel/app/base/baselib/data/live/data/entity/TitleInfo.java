/*
 * Immutable name, int resId and subtitle, each set once through the constructor.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class TitleInfo {

    private int resId;
    private String name;
    private String subTitle;

    /**
     * Arguments come in the order name, resId, subTitle, which differs from the field order.
     */
    public TitleInfo(String name, int resId, String subTitle) {
        this.name = name;
        this.resId = resId;
        this.subTitle = subTitle;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
