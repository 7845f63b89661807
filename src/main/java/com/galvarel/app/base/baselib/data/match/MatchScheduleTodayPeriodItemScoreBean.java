/*
 * Holds one period's score pair for the two sides, with setters to update either side; once
 * corrector has run, neither getter returns null.
 */
package com.galvarel.app.base.baselib.data.match;

public class MatchScheduleTodayPeriodItemScoreBean {

    /**
     * Boxed, so a side absent from the input stays null until corrector runs.
     */
    public Integer team1;
    public Integer team2;

    public MatchScheduleTodayPeriodItemScoreBean() {
    }

    public MatchScheduleTodayPeriodItemScoreBean(Integer team1, Integer team2) {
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
