package com.galvarel.app.match.model;

/**
 * Holds three public counts, stored as text rather than numbers.
 */
public class CompetetionTeamHonorStatisticsBean {
    public String firstCount;
    public String secondCount;
    public String thirdCount;
}
