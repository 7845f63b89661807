package com.galvarel.app.match.model;

/**
 * One odds log entry with home, away and reBack values as display strings and an updateTime long.
 * The two colour fields are ints and the only ones with setters; they stay 0 until a caller
 * assigns them.
 */
public class MatchOddsLogData {
    private int awayColorRes;
    private String awayValue;
    private int homeColorRes;
    private String homeValue;
    private String reBack;
    private long updateTime;

    public int getAwayColorRes() {
        return awayColorRes;
    }

    public void setAwayColorRes(int awayColorRes) {
        this.awayColorRes = awayColorRes;
    }

    public String getAwayValue() {
        return awayValue;
    }

    public int getHomeColorRes() {
        return homeColorRes;
    }

    public void setHomeColorRes(int homeColorRes) {
        this.homeColorRes = homeColorRes;
    }

    public String getHomeValue() {
        return homeValue;
    }

    public String getReBack() {
        return reBack;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
