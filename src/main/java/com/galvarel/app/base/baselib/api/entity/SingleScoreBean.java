/*
 * Holds one team's scoring summary as strings: logo, name and id, plus average and per-quarter
 * values for points gained and lost. Only logo and name have setters. getGetAvg and getGetQuarter
 * are plain accessors of fields whose own names start with get.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class SingleScoreBean {

    private String teamLogo;
    private String teamName;
    private String getAvg;
    private List<String> getQuarter;
    private List<String> loseQuarter;
    private String loseAvg;
    private String teamId;

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getGetAvg() {
        return getAvg;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this bean.
     */
    public List<String> getGetQuarter() {
        return getQuarter;
    }

    public List<String> getLoseQuarter() {
        return loseQuarter;
    }

    public String getLoseAvg() {
        return loseAvg;
    }

    public String getTeamId() {
        return teamId;
    }
}
