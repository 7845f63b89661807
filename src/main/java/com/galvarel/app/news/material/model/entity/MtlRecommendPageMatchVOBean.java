/*
 * Serializable holder for one match shown on a recommendation page: league names, host and guest
 * teams with logos and scores, round, time, an animation URL and the match's status. Every
 * accessor stores or returns the field as is, with no defaults. Any String getter therefore
 * returns null for a field never set, unlike MtlBuyInfoBean, which substitutes "-".
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

public class MtlRecommendPageMatchVOBean implements Serializable {
    private String matchId;
    private String leagueNick;
    private String guestTeamName;
    private String hostTeamName;
    /**
     * Declared as Object rather than String, so the assigned value keeps its own runtime type;
     * callers must check that type before treating it as text.
     */
    private Object groupName;
    private String round;
    private String hostTeamLogo;
    private String guestTeamLogo;
    /**
     * Scores are kept as text, so comparing or adding them needs parsing first, and an unset score
     * is null rather than 0.
     */
    private String guestTeamScore;
    private String hostTeamScore;
    /**
     * Time is held as a String; no format is parsed or checked here.
     */
    private String matchTime;
    private String leagueName;
    private String animUrl;
    private String matchStatusDesc;
    /**
     * Numeric status code, 0 until set, kept beside the text in matchStatusDesc; nothing here
     * keeps the two consistent.
     */
    private int matchStatus;
    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int timePlayed;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getLeagueNick() {
        return leagueNick;
    }

    public void setLeagueNick(String leagueNick) {
        this.leagueNick = leagueNick;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public Object getGroupName() {
        return groupName;
    }

    public void setGroupName(Object groupName) {
        this.groupName = groupName;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(String hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public void setMatchStatusDesc(String matchStatusDesc) {
        this.matchStatusDesc = matchStatusDesc;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(int timePlayed) {
        this.timePlayed = timePlayed;
    }
}
