/*
 * Holds one bookable match: its id, time and date text, tournament name, status text and code,
 * sport id, and both teams' names and logos. userIsAppointment marks whether it is booked. Only
 * userIsAppointment and matchDate have setters, so the flag can be flipped in place and the date
 * rewritten while the other fields stay as filled.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorAppointment {

    /**
     * Defaults to false until filled or set.
     */
    private boolean userIsAppointment;
    private String matchId;
    private String matchTime;
    private String matchDate;
    private String tournamentName;
    private String status;
    private String statusCode;
    /**
     * sportId is a String here, so it must be compared as text or parsed before matching int sport
     * codes.
     */
    private String sportId;
    private String hostTeamLogo;
    private String hostTeamName;
    private String guestTeamLogo;
    private String guestTeamName;

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSportId() {
        return sportId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }
}
