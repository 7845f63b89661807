/*
 * Holds one football danger-rate sample: a team code, a time value and a danger value, all ints,
 * set together through the constructor and changeable with setters.
 */
package com.galvarel.app.base.baselib.api.data;

/**
 * 足球危险率
 */
public class FootballMathDangerValBean {
    private int team;
    private int time;
    private int dangerVal;

    /**
     * Takes all three values at once, and there is no no-argument constructor, so every instance
     * starts fully set.
     */
    public FootballMathDangerValBean(int team, int time, int dangerVal) {
        this.team = team;
        this.time = time;
        this.dangerVal = dangerVal;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDangerVal() {
        return dangerVal;
    }

    public void setDangerVal(int dangerVal) {
        this.dangerVal = dangerVal;
    }
}
