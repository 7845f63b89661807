/*
 * Holds one survey row: an isHight flag, a type, and two int values for the home and away teams,
 * all read-only.
 */
package com.galvarel.app.base.baselib.data;

public class MatchSurvey {

    private int isHight;
    private int type;
    private int homeTeam;
    private int awayTeam;

    public int getIsHight() {
        return isHight;
    }

    public int getType() {
        return type;
    }

    public int getHomeTeam() {
        return homeTeam;
    }

    public int getAwayTeam() {
        return awayTeam;
    }
}
