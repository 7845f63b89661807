/*
 * A group's name and id with its list of RoundItem entries; RoundInfoResponse holds a list of
 * these.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class RoundInfo {

    private List<RoundItem> roundList;
    private String groupName;
    private String groupId;

    public List<RoundItem> getRoundList() {
        return roundList;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }
}
