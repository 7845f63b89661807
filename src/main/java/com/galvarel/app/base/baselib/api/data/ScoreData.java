/*
 * Standings block of stat rows and promotion zones under a group name that also serves as a
 * multi-type list row.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ScoreData implements MultiItemEntity {

    private List<ScoreDataBean> stat;
    private List<Promotion> promotions;
    private int itemType;
    public String groupName;

    public ScoreData() {
    }

    /**
     * Builds a row carrying only a group name and view type; stat and promotions stay null.
     */
    public ScoreData(String groupName, int itemType) {
        this.groupName = groupName;
        this.itemType = itemType;
    }

    public List<ScoreDataBean> getStat() {
        return stat;
    }

    /**
     * Despite its name this writes itemType, the value getItemType returns.
     */
    public void setIndexType(int indexType) {
        this.itemType = indexType;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getGroupName() {
        return groupName;
    }
}
