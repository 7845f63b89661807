package com.galvarel.app.match.model;

public class PlayerDetailMatchRecord {
    private boolean expanded;
    public String awayLogo;
    public String awayScore;
    public String awayTeamName;
    public String expandNode;
    public String homeTeamName;
    public String hostLogo;
    public String hostScore;
    public String itemType;
    public String matchBattleInfo;
    public String matchId;
    public String matchTime;
    public String tournamentName;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
