/*
 * One standings row for a multi-type list: rank, team name and logo, and totalNum, win, draw,
 * loss, goals, loseGoals and score strings. getItemType tells the adapter which layout to use.
 */
package com.galvarel.app.base.baselib.api.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LeagueCupStat implements MultiItemEntity {

    /**
     * itemType has no initialiser, so it is 0 until setItemType is called.
     */
    private int itemType;
    private String teamName;
    private String teamLogo;
    private int rank;
    private String totalNum;
    private String winNum;
    private String drawNum;
    private String loseNum;
    private String goals;
    private String loseGoals;
    private String score;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * Only the item type, name and logo are settable, so a row built by callers carries those
     * three while every count stays null and rank stays 0.
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public int getRank() {
        return rank;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getDrawNum() {
        return drawNum;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public String getGoals() {
        return goals;
    }

    public String getLoseGoals() {
        return loseGoals;
    }

    public String getScore() {
        return score;
    }
}
