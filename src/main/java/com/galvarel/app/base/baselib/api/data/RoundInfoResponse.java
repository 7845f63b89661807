/*
 * Wraps a list of RoundInfo groups together with one group id, group name and round, and an int
 * selectLevel.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class RoundInfoResponse {

    private List<RoundInfo> groupRoundBo;
    /**
     * Kept apart from groupRoundBo; nothing checks that this id names one of the listed groups.
     */
    private String groupId;
    private String round;
    private int selectLevel;
    private String groupName;

    public List<RoundInfo> getGroupRoundBo() {
        return groupRoundBo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRound() {
        return round;
    }

    public int getSelectLevel() {
        return selectLevel;
    }

    public String getGroupName() {
        return groupName;
    }
}
