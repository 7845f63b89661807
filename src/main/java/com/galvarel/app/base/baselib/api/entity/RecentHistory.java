/*
 * Holds a team's recent record as plain strings: several rates, host and guest scores, and win,
 * draw and lose counts, plus a list of MatchTeamInfo entries and one more MatchTeamInfo. Values
 * come back exactly as stored, with no parsing, so numbers stay text and any field can be null.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class RecentHistory {

    private String winRateStr;
    private String asiaRateStr;
    private String dxRateStr;
    private String hostScore;
    private String guestScore;
    private String winNum;
    private String drawNum;
    private String loseNum;
    private List<MatchTeamInfo> matches;
    private MatchTeamInfo teamInfo;

    public String getWinRateStr() {
        return winRateStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getGuestScore() {
        return guestScore;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public List<MatchTeamInfo> getMatches() {
        return matches;
    }

    /**
     * This is the only setter in the class, and teamInfo has no getter here; every other field has
     * a getter and no setter.
     */
    public void setTeamInfo(MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
}
