/*
 * A group's name and id with a promotionFlag; all three are read-only and default to null or
 * false.
 */
package com.galvarel.app.base.baselib.api.data;

public class SeasonStageGroup {

    private String groupName;
    private boolean promotionFlag;
    private String groupId;

    public String getGroupName() {
        return groupName;
    }

    public boolean isPromotionFlag() {
        return promotionFlag;
    }

    public String getGroupId() {
        return groupId;
    }
}
