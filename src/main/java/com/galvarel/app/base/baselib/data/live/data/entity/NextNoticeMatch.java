/*
 * Read-only description of one upcoming match: its id, tournament, time and the two teams' names
 * and logos, all as strings. The class never assigns its fields, so every getter yields null
 * unless they were set from outside. matchTime is a plain string, so any date handling is left to
 * whoever reads it.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class NextNoticeMatch {

    private String matchId;
    private String tournamentName;
    private String matchTime;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamLogo;
    private String guestTeamLogo;

    public String getMatchId() {
        return matchId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }
}
