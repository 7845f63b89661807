/*
 * Holds one standings tab: a group id and name, a promotion flag and a sort id. The constructor
 * sets all four at once, and they are exposed both as public fields and through getters and
 * setters.
 */
package com.galvarel.app.base.baselib.api.data;

import java.io.Serializable;

/**
 * Serializable, and each of its four fields is a String, boolean or int, so an instance writes out
 * with plain Java serialization.
 */
public class IntegralTabBean implements Serializable {
    public String groupId;
    public String groupName;
    public boolean promotionFlag;
    public int sortId;

    public IntegralTabBean(String groupId, String groupName, boolean promotionFlag, int sortId) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.promotionFlag = promotionFlag;
        this.sortId = sortId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(boolean promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
