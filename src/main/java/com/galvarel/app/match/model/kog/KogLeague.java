/*
 * Standings row for one team within a stage, part stage and group. It holds rank, score, total
 * score and win, loss and average counts, all as strings. Beyond this read-only data it has four
 * settable view fields: title, showTitle, showSelect and itemColor. None of them is derived from
 * the data fields.
 */
package com.galvarel.app.match.model.kog;

public class KogLeague {
    private String avgCount;
    private String groupId;
    private String groupName;
    private String loseCount;
    private String partStageId;
    private String partStageName;
    /**
     * Rank and scores are strings, so sorting them as text puts "10" before "2" unless they are
     * parsed first.
     */
    private String rank;
    private String score;
    private String stageId;
    private String stageName;
    private String teamId;
    private String teamLogo;
    private String teamName;
    /**
     * Settable, unlike the parsed standings fields, so a list builder can attach a heading to a
     * row.
     */
    private String title;
    private String totalScore;
    private String winCount;
    /**
     * Both flags start false and change only through their setters. No data field updates them.
     */
    private boolean showSelect;
    private boolean showTitle;
    /**
     * Starts at 0 and can only be written through setItemColor.
     */
    private int itemColor;

    public String getAvgCount() {
        return avgCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public String getPartStageId() {
        return partStageId;
    }

    public String getPartStageName() {
        return partStageName;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getWinCount() {
        return winCount;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setItemColor(int itemColor) {
        this.itemColor = itemColor;
    }
}
