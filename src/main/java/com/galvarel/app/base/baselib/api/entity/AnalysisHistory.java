/*
 * Holds a team's match-history summary: per-game points gained and lost, rate strings, win and
 * loss counts, and the past matches list. It also has current-team and host fields that callers
 * fill through setters. Several fields are write-only: currTeamName, currTeamLogo, hostWinScore,
 * hostLoseScore, hostDrawNum and the six PK and size counters have setters but no getters, so they
 * are only carried with the object.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class AnalysisHistory {

    private String pointsGetPerGame;
    private String pointsLostPerGame;
    private String winRateStr;
    private String asiaRateStr;
    private String dxRateStr;
    /**
     * hostWinNum and hostLoseNum are the only counts here with both a getter and a setter, so
     * callers can overwrite their existing values.
     */
    private String hostWinNum;
    private String hostLoseNum;
    private String winNum;
    private String loseNum;
    private List<MatchTeamInfo> matches;
    private String currTeamId;
    private MatchTeamInfo teamInfo;
    private String currTeamName;
    private String currTeamLogo;
    private String hostWinScore;
    private String hostLoseScore;
    private String hostDrawNum;
    /**
     * The six PK and size counters are primitive ints, starting at 0 rather than null like the
     * String counts above.
     */
    private int hostPKWinNum;
    private int hostPKLoseNum;
    private int hostPKDrawNum;
    private int hostSizeWinNum;
    private int hostSizeLoseNum;
    private int hostSizeDrawNum;

    public String getPointsGetPerGame() {
        return pointsGetPerGame;
    }

    public String getPointsLostPerGame() {
        return pointsLostPerGame;
    }

    public String getWinRateStr() {
        return winRateStr;
    }

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getHostWinNum() {
        return hostWinNum;
    }

    public void setHostWinNum(String hostWinNum) {
        this.hostWinNum = hostWinNum;
    }

    public String getHostLoseNum() {
        return hostLoseNum;
    }

    public void setHostLoseNum(String hostLoseNum) {
        this.hostLoseNum = hostLoseNum;
    }

    public String getWinNum() {
        return winNum;
    }

    public String getLoseNum() {
        return loseNum;
    }

    public List<MatchTeamInfo> getMatches() {
        return matches;
    }

    public String getCurrTeamId() {
        return currTeamId;
    }

    /**
     * Unlike the name and logo beside it, currTeamId can also be read back through getCurrTeamId.
     */
    public void setCurrTeamId(String currTeamId) {
        this.currTeamId = currTeamId;
    }

    public MatchTeamInfo getTeamInfo() {
        return teamInfo;
    }

    /**
     * Replaces the team header object; getTeamInfo returns the same reference, so a change made
     * through one holder is seen by every other holder of it.
     */
    public void setTeamInfo(MatchTeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setCurrTeamName(String currTeamName) {
        this.currTeamName = currTeamName;
    }

    public void setCurrTeamLogo(String currTeamLogo) {
        this.currTeamLogo = currTeamLogo;
    }

    public void setHostWinScore(String hostWinScore) {
        this.hostWinScore = hostWinScore;
    }

    public void setHostLoseScore(String hostLoseScore) {
        this.hostLoseScore = hostLoseScore;
    }

    public void setHostDrawNum(String hostDrawNum) {
        this.hostDrawNum = hostDrawNum;
    }

    public void setHostPKWinNum(int hostPKWinNum) {
        this.hostPKWinNum = hostPKWinNum;
    }

    public void setHostPKLoseNum(int hostPKLoseNum) {
        this.hostPKLoseNum = hostPKLoseNum;
    }

    public void setHostPKDrawNum(int hostPKDrawNum) {
        this.hostPKDrawNum = hostPKDrawNum;
    }

    public void setHostSizeWinNum(int hostSizeWinNum) {
        this.hostSizeWinNum = hostSizeWinNum;
    }

    public void setHostSizeLoseNum(int hostSizeLoseNum) {
        this.hostSizeLoseNum = hostSizeLoseNum;
    }

    public void setHostSizeDrawNum(int hostSizeDrawNum) {
        this.hostSizeDrawNum = hostSizeDrawNum;
    }
}
