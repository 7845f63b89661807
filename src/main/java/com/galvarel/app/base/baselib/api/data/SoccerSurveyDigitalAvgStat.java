package com.galvarel.app.base.baselib.api.data;

public class SoccerSurveyDigitalAvgStat {

    public String point;
    public String rebound;
    public String assist;
    public int blocks;
    public int steals;
    public int turnovers;
    public float goal;
    public float cornerKicks;
    public float yellow;
    public float red;
    public float goalKicks;
    public float shotsOnGoal;
    public String fieldGoalMadeRate;
    public String threePointerMadeRate;
    public String freeThrowRate;
}
