package com.galvarel.app.base.score.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** The count row at the top of a score list group (view type 0); type is the group's dataType. */
public class MatchScoreRootBean implements MultiItemEntity {
    public static final int ITEM_TYPE = 0;

    public String value;
    public int type;

    public MatchScoreRootBean(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public int getItemType() { return ITEM_TYPE; }
}
