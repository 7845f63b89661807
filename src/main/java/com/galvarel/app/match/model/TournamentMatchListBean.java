package com.galvarel.app.match.model;

public class TournamentMatchListBean {
    public String awayTeamLogo;
    public String awayTeamName;
    public String awayTeamScore;
    public String bo;
    public int hasFollow;
    public int hasLive;
    public String homeTeamLogo;
    public String homeTeamName;
    public String homeTeamScore;
    public String id;
    public int lmtMode;
    public String matchTime;
    public String sportId;
    public String stageName;
    public int status;
}
