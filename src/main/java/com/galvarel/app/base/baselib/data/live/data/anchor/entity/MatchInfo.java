/*
 * Holds one scheduled match with its teams, scores, status, time and the anchors covering it, and
 * answers whether it can still be booked. matchTime is text that enableAppointment parses with
 * StringParser.toLong and compares to the device clock in milliseconds. Only matchDate and
 * userIsAppointment have setters, so a booking change updates the flag in place and the date text
 * can be rewritten. The other fields keep their filled values.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.entity;

import com.galvarel.app.base.baselib.utils.StringParser;

import java.util.List;

public class MatchInfo {

    private String matchDate;
    private String status;
    private boolean userIsAppointment;
    /**
     * Null when unset, so code reading the anchors must check before iterating.
     */
    private List<AnchorInfo2> anchors;
    private String matchId;
    private String sportType;
    private String anchorId;
    private String matchTime;
    private String leagueName;
    private String hostTeamScore;
    private String guestTeamScore;
    private String statusCode;
    private String guestTeamLogo;
    private String guestTeamName;
    private String hostTeamLogo;
    private String hostTeamName;
    private boolean last;

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public List<AnchorInfo2> getAnchors() {
        return anchors;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getSportType() {
        return sportType;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public boolean isLast() {
        return last;
    }

    /**
     * A match can be booked only before its start time.
     */
    public boolean enableAppointment() {
        // matchTime must be in milliseconds to match System.currentTimeMillis. For example,
        // "1700000000000" against a clock of 1699999000000 gives true. The comparison is strict,
        // so a start equal to the clock, or any earlier start, gives false.
        return StringParser.toLong(matchTime) > System.currentTimeMillis();
    }
}
