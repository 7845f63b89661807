/*
 * Holds one period label (peroid) with its host and guest percentages, all as read-only strings.
 */
package com.galvarel.app.base.baselib.api.entity;

public class GoalInfo {

    private String peroid;
    private String hostPercent;
    private String guestPercent;

    public String getPeroid() {
        return peroid;
    }

    public String getHostPercent() {
        return hostPercent;
    }

    public String getGuestPercent() {
        return guestPercent;
    }
}
