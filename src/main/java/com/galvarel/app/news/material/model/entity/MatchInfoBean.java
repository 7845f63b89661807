/*
 * Read-only description of one match: team names, league id and name, time, sport type, status and
 * labels, all kept as strings.
 */
package com.galvarel.app.news.material.model.entity;

public class MatchInfoBean {
    private String guestTeamName;
    private String hostTeamName;
    private String labels;
    private String leagueId;
    private String leagueName;
    private String matchId;
    private String matchTime;
    private String sportType;
    private String status;

    /**
     * Each getter returns the stored field as it is, or null when it was never filled; there are
     * no setters, so instances cannot be changed through this class.
     */
    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getLabels() {
        return labels;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStatus() {
        return status;
    }
}
