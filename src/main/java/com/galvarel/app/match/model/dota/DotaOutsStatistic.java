/*
 * Holds one side's figures for a game: an int camp plus strings named for barracks, drakes, gold
 * lead, nashors, towers and xpPer. No member has a setter, so camp reads 0 and the strings read
 * null until filled.
 */
package com.galvarel.app.match.model.dota;

public class DotaOutsStatistic {
    private String barracks;
    private int camp;
    private String drakes;
    private String goldLead;
    private String nashors;
    private String towers;
    private String xpPer;

    public String getBarracks() {
        return barracks;
    }

    public int getCamp() {
        return camp;
    }

    public String getDrakes() {
        return drakes;
    }

    public String getGoldLead() {
        return goldLead;
    }

    public String getNashors() {
        return nashors;
    }

    public String getTowers() {
        return towers;
    }

    public String getXpPer() {
        return xpPer;
    }
}
