package com.galvarel.app.base.baselib.api.data;

public class TeamData {

    private TeamDataAvgStat avgStat;
    private String asiaOdd;
    private String dxOdd;
    private String goal;
    private String goalTime;
    private String loseTime;
    private String corner;
    private String halfFull;

    public TeamDataAvgStat getAvgStat() {
        return avgStat;
    }

    public String getAsiaOdd() {
        return asiaOdd;
    }

    public String getDxOdd() {
        return dxOdd;
    }

    public String getGoal() {
        return goal;
    }

    public String getGoalTime() {
        return goalTime;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public String getCorner() {
        return corner;
    }

    public String getHalfFull() {
        return halfFull;
    }
}
