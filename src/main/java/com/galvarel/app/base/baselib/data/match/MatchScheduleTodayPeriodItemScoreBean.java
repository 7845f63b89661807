package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleTodayPeriodItemScoreBean {

    public Integer team1;
    public Integer team2;

    public Integer getTeam1() {
        return team1;
    }

    public void setTeam1(Integer team1) {
        this.team1 = team1;
    }

    public Integer getTeam2() {
        return team2;
    }

    public void setTeam2(Integer team2) {
        this.team2 = team2;
    }
}
