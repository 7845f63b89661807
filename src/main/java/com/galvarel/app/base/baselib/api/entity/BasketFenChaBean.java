/*
 * Holds seven read-only strings: home and away totals, wins and losses, and one gap value.
 */
package com.galvarel.app.base.baselib.api.entity;

public class BasketFenChaBean {

    private String homeTotal;
    private String homeWin;
    private String homeLose;
    /**
     * gap is the single field not split into home and away.
     */
    private String gap;
    private String awayTotal;
    private String awayWin;
    private String awayLose;

    public String getHomeTotal() {
        return homeTotal;
    }

    public String getHomeWin() {
        return homeWin;
    }

    public String getHomeLose() {
        return homeLose;
    }

    public String getGap() {
        return gap;
    }

    public String getAwayTotal() {
        return awayTotal;
    }

    public String getAwayWin() {
        return awayWin;
    }

    public String getAwayLose() {
        return awayLose;
    }
}
