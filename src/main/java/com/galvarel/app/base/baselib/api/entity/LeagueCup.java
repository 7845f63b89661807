/*
 * Pairs a group name with that group's standings rows, held as LeagueCupStat entries.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class LeagueCup {

    private String groupName;
    private List<LeagueCupStat> stat;

    public String getGroupName() {
        return groupName;
    }

    public List<LeagueCupStat> getStat() {
        return stat;
    }
}
