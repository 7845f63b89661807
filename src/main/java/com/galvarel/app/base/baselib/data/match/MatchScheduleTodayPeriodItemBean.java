package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleTodayPeriodItemBean {

    public Integer team1;
    public Integer team2;
    public int matchId;
    public String typeCode;
    public int typeId;

    public Integer getTeam1() {
        return team1;
    }

    public Integer getTeam2() {
        return team2;
    }
}
