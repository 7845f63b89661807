/*
 * Area record filled by Gson from the JSON resource by field name. mType, returned by both getType
 * and getItemType, picks the row layout in the multi-type adapter.
 */
package com.galvarel.app.user.ui.areacode;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserAreaCode implements MultiItemEntity {
    private int mType;
    private String zhName;
    private int stateCode;

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
