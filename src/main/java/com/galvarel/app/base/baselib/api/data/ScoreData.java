package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class ScoreData {

    private List<ScoreDataBean> stat;
    private int indexType;
    private List<Promotion> promotions;
    private int itemType;
    public String groupName;

    public List<ScoreDataBean> getStat() {
        return stat;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public int getItemType() {
        return itemType;
    }

    public String getGroupName() {
        return groupName;
    }
}
