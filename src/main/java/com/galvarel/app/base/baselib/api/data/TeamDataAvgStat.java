package com.galvarel.app.base.baselib.api.data;

/** A football team's per-match averages on its 数据 tab; the tab reads the getters by the tags of its average block. */
public class TeamDataAvgStat {
    private String goal;
    private String loseGoal;
    private String ballPossession;
    private String shots;
    private String shotsOnGoal;
    private String cornerKicks;
    private String yellowCards;
    private String redCards;

    public String getGoal() { return goal; }
    public String getLoseGoal() { return loseGoal; }
    public String getBallPossession() { return ballPossession; }
    public String getShots() { return shots; }
    public String getShotsOnGoal() { return shotsOnGoal; }
    public String getCornerKicks() { return cornerKicks; }
    public String getYellowCards() { return yellowCards; }
    public String getRedCards() { return redCards; }
}
