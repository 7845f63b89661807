/*
 * Describes one match row for a BaseRecyclerViewAdapterHelper multi-type list, with getItemType
 * returning the stored itemType that the adapter uses to pick a layout. Raw home and away team
 * names, logos, scores and values, plus bo and matchTime, have only getters. The title team
 * fields, league id, name and logo, the win, fail, draw and match counts, the time string,
 * hostWinFlag and four boolean flags all have setters, so they can be written after the object
 * exists without changing the raw values.
 */
package com.galvarel.app.match.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DotaDataMatch implements MultiItemEntity {
    private String awayTeamLogo;
    private String awayTeamName;
    private String awayTeamScore;
    private String awayValue;
    private String bo;
    /**
     * The win, fail, draw and match counts are strings, so any arithmetic on them requires the
     * caller to parse them. Each reads null until set.
     */
    private String drawCount;
    private String failCount;
    private String homeTeamLogo;
    private String homeTeamName;
    private String homeTeamScore;
    private String homeValue;
    /**
     * An int flag, not a boolean. Apart from itemType and bgColor, it is the only int with a
     * setter, and it starts at 0.
     */
    private int hostWinFlag;
    /**
     * Starts at 0 until setItemType is called. The adapter reads it through getItemType to choose
     * the row layout.
     */
    private int itemType;
    private String leagueId;
    private String leagueLogo;
    private String leagueName;
    private String matchCount;
    private String matchId;
    /**
     * A long kept beside matchTimeStr. Only the string has a setter, so the two are written
     * independently.
     */
    private long matchTime;
    private String matchTimeStr;
    /**
     * titleTeamLogo and titleTeamName are set separately from the home and away team fields, and
     * setting them leaves those fields unchanged.
     */
    private String titleTeamLogo;
    private String titleTeamName;
    private String winCount;
    /**
     * These four booleans (filterLeague, hostFlag, showFilterLeague, showLeague) all start false,
     * and each has its own getter and setter. Nothing in this class ties them to each other or to
     * leagueId.
     */
    private boolean filterLeague;
    private boolean hostFlag;
    private boolean showFilterLeague;
    private boolean showLeague;
    private int bgColor;

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public String getAwayValue() {
        return awayValue;
    }

    public String getBo() {
        return bo;
    }

    public String getDrawCount() {
        return drawCount;
    }

    public String getFailCount() {
        return failCount;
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

    public String getHomeValue() {
        return homeValue;
    }

    public int getHostWinFlag() {
        return hostWinFlag;
    }

    public void setHostWinFlag(int hostWinFlag) {
        this.hostWinFlag = hostWinFlag;
    }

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

    public String getMatchCount() {
        return matchCount;
    }

    public String getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getMatchTimeStr() {
        return matchTimeStr;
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

    public boolean isFilterLeague() {
        return filterLeague;
    }

    public void setFilterLeague(boolean filterLeague) {
        this.filterLeague = filterLeague;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public boolean isShowFilterLeague() {
        return showFilterLeague;
    }

    public void setShowFilterLeague(boolean showFilterLeague) {
        this.showFilterLeague = showFilterLeague;
    }

    public boolean isShowLeague() {
        return showLeague;
    }

    public void setShowLeague(boolean showLeague) {
        this.showLeague = showLeague;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }

    public void setMatchCount(String matchCount) {
        this.matchCount = matchCount;
    }

    public void setDrawCount(String drawCount) {
        this.drawCount = drawCount;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public void setTitleTeamLogo(String titleTeamLogo) {
        this.titleTeamLogo = titleTeamLogo;
    }

    public void setTitleTeamName(String titleTeamName) {
        this.titleTeamName = titleTeamName;
    }

    public void setMatchTimeStr(String matchTimeStr) {
        this.matchTimeStr = matchTimeStr;
    }
}
