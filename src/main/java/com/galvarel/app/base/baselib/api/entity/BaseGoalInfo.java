/*
 * Groups host and guest scored and conceded totals as strings with a list of GoalInfo entries,
 * each holding one period's host and guest percentages.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class BaseGoalInfo {

    private String hostScoreTotal;
    private String hostLostScoreTotal;
    private String guestScoreTotal;
    private String guestLostScoreTotal;
    /**
     * A null list stays null here; nothing substitutes an empty list.
     */
    private List<GoalInfo> goalStatRateVOS;

    public String getHostScoreTotal() {
        return hostScoreTotal;
    }

    public String getHostLostScoreTotal() {
        return hostLostScoreTotal;
    }

    public String getGuestScoreTotal() {
        return guestScoreTotal;
    }

    public String getGuestLostScoreTotal() {
        return guestLostScoreTotal;
    }

    public List<GoalInfo> getGoalStatRateVOS() {
        return goalStatRateVOS;
    }
}
