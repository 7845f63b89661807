/*
 * Holds one scheduled match for a listing: both teams' names, logos and scores, round, start time,
 * status and a list of AnchorInfoBean entries. Every field but userIsAppointment is read-only
 * here, so that flag is the one value code can flip on an existing object without rebuilding it.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class MatchPlanBean {

    private int matchId;
    private boolean userIsAppointment;
    private int sportType;
    private int status;
    private String guestTeamName;
    private String hostTeamName;
    /**
     * Scores are strings, not ints, and stay null when nothing fills them, so null-check and parse
     * before any arithmetic.
     */
    private String hostTeamScore;
    private String guestTeamScore;
    private String hostTeamLogo;
    private String guestTeamLogo;
    private String round;
    /**
     * May be null rather than empty; check before iterating.
     */
    private List<AnchorInfoBean> anchorList;
    private String matchTime;
    private String statusName;

    public int getMatchId() {
        return matchId;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public int getSportType() {
        return sportType;
    }

    public int getStatus() {
        return status;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getRound() {
        return round;
    }

    public List<AnchorInfoBean> getAnchorList() {
        return anchorList;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getStatusName() {
        return statusName;
    }
}
