/*
 * Public-field per-side averages; blocks, steals and turnovers are ints and cannot hold fractions,
 * while every other measure is a float.
 */
package com.galvarel.app.base.baselib.api.data;

public class SoccerSurveyDigitalAvgStat {

    public float point;
    public float rebound;
    public float assist;
    public int blocks;
    public int steals;
    public int turnovers;
    public float goal;
    public float cornerKicks;
    public float yellow;
    public float red;
    public float goalKicks;
    public float shotsOnGoal;
    public float fieldGoalMadeRate;
    public float threePointerMadeRate;
    public float freeThrowRate;
}
