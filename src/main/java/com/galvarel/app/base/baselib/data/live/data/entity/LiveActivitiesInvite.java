/*
 * Progress of one invite activity: required and achieved registration counts, reward counts and
 * ids. Only status has a setter, so it alone can change in place.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveActivitiesInvite {

    /**
     * Counts are Strings; comparing requiredRegCount with regCount as text puts "10" before "9",
     * so parse them first.
     */
    private String requiredRegCount;
    private String qzCount;
    private String hornCount;
    private String nobilityId;
    private String nobExpDays;
    private String colorCount;
    private String regCount;
    private String status;
    private String activityId;
    private String id;

    public String getRequiredRegCount() {
        return requiredRegCount;
    }

    public String getQzCount() {
        return qzCount;
    }

    public String getHornCount() {
        return hornCount;
    }

    public String getNobilityId() {
        return nobilityId;
    }

    public String getNobExpDays() {
        return nobExpDays;
    }

    public String getColorCount() {
        return colorCount;
    }

    public String getRegCount() {
        return regCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getId() {
        return id;
    }
}
