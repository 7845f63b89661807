/*
 * Holds one team's league standings line as read-only strings: league name, rank,
 * currTeamNameLen4, win, draw and loss counts, goals, points, depart and continuousStatus.
 * currTeamName can only be written.
 */
package com.galvarel.app.base.baselib.api.entity;

public class LeaguePoint {

    private String leagueName;
    private String teamRank;
    private String currTeamNameLen4;
    private String win;
    private String draw;
    private String lost;
    private String goal;
    private String lostGoal;
    /**
     * point and points are separate fields, and goal and lostGoal are distinct from points and
     * lostPoints; each has its own getter.
     */
    private String point;
    private String depart;
    private String points;
    private String lostPoints;
    private String continuousStatus;
    private String teamId;
    private String currTeamName;

    public String getLeagueName() {
        return leagueName;
    }

    public String getTeamRank() {
        return teamRank;
    }

    public String getCurrTeamNameLen4() {
        return currTeamNameLen4;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLost() {
        return lost;
    }

    public String getGoal() {
        return goal;
    }

    public String getLostGoal() {
        return lostGoal;
    }

    public String getPoint() {
        return point;
    }

    public String getDepart() {
        return depart;
    }

    public String getPoints() {
        return points;
    }

    public String getLostPoints() {
        return lostPoints;
    }

    public String getContinuousStatus() {
        return continuousStatus;
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * currTeamName has a setter and no getter, so the getters expose the team only through
     * currTeamNameLen4 and teamId.
     */
    public void setCurrTeamName(String currTeamName) {
        this.currTeamName = currTeamName;
    }
}
