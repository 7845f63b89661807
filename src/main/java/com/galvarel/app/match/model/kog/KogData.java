/*
 * Adapter row model for match history. Each row carries one match's teams, logos, scores, bo
 * value, league and time, as well as title-team fields and four statistic strings. The multi-type
 * list adapter reads getItemType to pick the layout, so itemType has to be set before the row is
 * shown. The statistic strings, the title-team fields, title, matchTime and hostFlag have setters,
 * so they can be filled or rewritten after parsing. The other match fields are read-only.
 */
package com.galvarel.app.match.model.kog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class KogData implements MultiItemEntity {
    private String avgCount;
    private String awayTeamLogo;
    private String awayTeamName;
    /**
     * Scores and counts are strings, so any arithmetic or numeric comparison needs parsing first.
     */
    private String awayTeamScore;
    private String bo;
    private String homeTeamLogo;
    private String homeTeamName;
    private String homeTeamScore;
    /**
     * Starts at 0 like any int field, so a row whose type is never set is reported as type 0.
     */
    private int itemType;
    private String leagueId;
    private String leagueLogo;
    private String leagueName;
    private String loseCount;
    private String matchId;
    /**
     * Unlike the other match fields this one has a setter, so the shown time can be rewritten
     * after parsing.
     */
    private String matchTime;
    private String title;
    private String titleTeamLogo;
    private String titleTeamName;
    private String winCount;
    private String winRate;
    /**
     * Starts false and is changed only through setHostFlag.
     */
    private boolean hostFlag;

    public String getAvgCount() {
        return avgCount;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getBo() {
        return bo;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    /**
     * Read by the chad library's multi-item adapter to choose this row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleTeamLogo() {
        return titleTeamLogo;
    }

    public String getTitleTeamName() {
        return titleTeamName;
    }

    public String getWinCount() {
        return winCount;
    }

    public String getWinRate() {
        return winRate;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    /**
     * The four statistic setters, together with the title-team setters below, let one row carry
     * summary values that were not part of a parsed match.
     */
    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public void setLoseCount(String loseCount) {
        this.loseCount = loseCount;
    }

    public void setAvgCount(String avgCount) {
        this.avgCount = avgCount;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public void setTitleTeamName(String titleTeamName) {
        this.titleTeamName = titleTeamName;
    }

    public void setTitleTeamLogo(String titleTeamLogo) {
        this.titleTeamLogo = titleTeamLogo;
    }
}
