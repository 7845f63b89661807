package com.galvarel.app.match.model;

/**
 * A single event inside a match push: host and away names and scores as strings, plus int team and
 * type codes that this class does not interpret. matchId and matchType are the only settable
 * fields, so values from the enclosing push can be copied onto each event.
 */
public class MatchPushEvent {
    private String awayName;
    private String awayScore;
    private String hostName;
    private String hostScore;
    private String matchId;
    private int matchType;
    private int team;
    private int type;

    public String getAwayName() {
        return awayName;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getTeam() {
        return team;
    }

    public int getType() {
        return type;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }
}
