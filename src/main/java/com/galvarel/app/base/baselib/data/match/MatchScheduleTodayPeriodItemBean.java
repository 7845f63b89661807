/*
 * Carries one match's pair of values for a single period. The five-argument constructor also sets
 * the match id and type fields. Callers run corrector before reading when a side may be missing,
 * so the boxed getters return -1 instead of null.
 */
package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleTodayPeriodItemBean {

    public Integer team1;
    public Integer team2;
    public int matchId;
    public String typeCode;
    public int typeId;

    public MatchScheduleTodayPeriodItemBean() {
    }

    /**
     * Leaves matchId and typeId at 0 and typeCode null.
     */
    public MatchScheduleTodayPeriodItemBean(Integer team1, Integer team2) {
        this.team1 = team1;
        this.team2 = team2;
    }

    public MatchScheduleTodayPeriodItemBean(int matchId, int typeId, String typeCode, Integer team1, Integer team2) {
        this.matchId = matchId;
        this.typeId = typeId;
        this.typeCode = typeCode;
        this.team1 = team1;
        this.team2 = team2;
    }

    /**
     * A side without a score gets -1, the value of a period that has no score yet.
     */
    public void corrector() {
        if (team1 == null) {
            team1 = -1;
        }
        if (team2 == null) {
            team2 = -1;
        }
    }

    public Integer getTeam1() {
        return team1;
    }

    public Integer getTeam2() {
        return team2;
    }
}
