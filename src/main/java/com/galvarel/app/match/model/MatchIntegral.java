/*
 * Row of a standings table shown in a multi-type list adapter, where getItemType decides which
 * layout the row uses. The no-arg constructor keeps the default content type. The two-argument
 * constructor builds a row that carries only a display stage name and a chosen type. Every
 * statistic, including rank, score, win and loss counts and round difference, is a string, so any
 * arithmetic or sorting must parse it first.
 */
package com.galvarel.app.match.model;

import com.chad.library.adapternew.base.entity.MultiItemEntity;

import java.util.List;

public class MatchIntegral implements MultiItemEntity {
    private String avgCount;
    private String groupName;
    // Server rows are content rows (type 2); title and column-header rows are made by MatchIntegralVM.
    private int itemType = 2;
    private String loseCount;
    private String partStageName;
    private String rank;
    private String roundDif;
    private String score;
    private String showStageName;
    private String stageName;
    private String teamLogo;
    private String teamName;
    private String totalScore;
    private String winCount;

    public MatchIntegral() {
    }

    /**
     * Sets showStageName, not stageName, so getStageName stays null on rows built here; e.g. new
     * MatchIntegral("Group A", 1) gives getItemType() == 1, getShowStageName() == "Group A" and
     * every other field null.
     */
    public MatchIntegral(String stageName, int itemType) {
        this.showStageName = stageName;
        this.itemType = itemType;
    }

    public String getAvgCount() {
        return avgCount;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * One of three setters, with setShowStageName and setStageName; the other fields cannot change
     * after loading.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public String getPartStageName() {
        return partStageName;
    }

    public String getRank() {
        return rank;
    }

    public String getRoundDif() {
        return roundDif;
    }

    public String getScore() {
        return score;
    }

    public String getShowStageName() {
        return showStageName;
    }

    public void setShowStageName(String showStageName) {
        this.showStageName = showStageName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getWinCount() {
        return winCount;
    }
}
