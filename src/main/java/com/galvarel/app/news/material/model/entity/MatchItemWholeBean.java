/*
 * Holds one match's teams, league, odds and timing as a serializable entry for a multi-type list
 * adapter. Every String getter passes its field through defaultValue, so callers get "" and never
 * null. getOdds likewise returns a fresh empty list when no odds are set. getItemType is fixed at
 * 0, which sets these entries apart from MatchTimeBean entries (type 1) when both are placed in
 * one list. Setters store values unchanged, so null handling happens only on read.
 */
package com.galvarel.app.news.material.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.material.entity.OddsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, serializing an instance also writes the odds list and its
 * OddsBean elements, so those must be serializable at runtime.
 */
public class MatchItemWholeBean implements Serializable, MultiItemEntity {
    /**
     * The fields have no access modifier, so code in the same package can read them directly and
     * see null, bypassing the "" substitution done by the getters.
     */
    String enGuestTeamName;
    String enHostTeamName;
    String enLeagueName;
    int guestTeamId;
    String guestTeamLogo;
    String guestTeamName;
    /**
     * Ranks are kept as strings, so the getter returns "" rather than a number when a rank is
     * unset.
     */
    String guestTeamRank;
    String hostTeamRank;
    /**
     * hasTips is a String, not a boolean, so callers must compare its text; it reads as "" when
     * unset.
     */
    String hasTips;

    public String getEnGuestTeamName() {
        return defaultValue(enGuestTeamName);
    }

    public void setEnGuestTeamName(String enGuestTeamName) {
        this.enGuestTeamName = enGuestTeamName;
    }

    public String getEnHostTeamName() {
        return defaultValue(enHostTeamName);
    }

    public void setEnHostTeamName(String enHostTeamName) {
        this.enHostTeamName = enHostTeamName;
    }

    public String getEnLeagueName() {
        return defaultValue(enLeagueName);
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    /**
     * The int ids default to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    public int getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(int guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getGuestTeamLogo() {
        return defaultValue(guestTeamLogo);
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getGuestTeamName() {
        return defaultValue(guestTeamName);
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public int getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(int hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public String getHostTeamLogo() {
        return defaultValue(hostTeamLogo);
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getHostTeamName() {
        return defaultValue(hostTeamName);
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public int getInformationCount() {
        return informationCount;
    }

    public void setInformationCount(int informationCount) {
        this.informationCount = informationCount;
    }

    public String getLeagueColor() {
        return defaultValue(leagueColor);
    }

    public void setLeagueColor(String leagueColor) {
        this.leagueColor = leagueColor;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueLogo() {
        return defaultValue(leagueLogo);
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public String getLeagueName() {
        return defaultValue(leagueName);
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    /**
     * When odds is null, each call builds a new empty ArrayList, so items added to it are lost.
     * When odds is set, the stored list itself is returned, so changes to it show up in the bean.
     */
    public List<OddsBean> getOdds() {
        return odds == null ? new ArrayList<>() : odds;
    }

    public void setOdds(List<OddsBean> odds) {
        this.odds = odds;
    }

    public String getRound() {
        return defaultValue(round);
    }

    public void setRound(String round) {
        this.round = round;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * type is plain data and is separate from getItemType, so setType does not change how the
     * adapter classifies this entry.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * These fields are declared after their accessors; Java does not depend on declaration order,
     * so they behave like the fields at the top.
     */
    int hostTeamId;
    String hostTeamLogo;
    String hostTeamName;
    int informationCount;
    String leagueColor;
    int leagueId;
    String leagueLogo;
    String leagueName;
    int matchId;
    long matchTime;
    List<OddsBean> odds;
    String round;
    int seasonId;
    int sportType;
    int type;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getHostTeamRank() {
        return defaultValue(hostTeamRank);
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getGuestTeamRank() {
        return defaultValue(guestTeamRank);
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }

    /**
     * Only null is replaced: an empty or blank string is returned as-is, e.g. null → "" and " " →
     * " ".
     */
    private String defaultValue(String str) {
        return str == null ? "" : str;
    }

    public String getHasTips() {
        return defaultValue(hasTips);
    }

    public void setHasTips(String hasTips) {
        this.hasTips = hasTips;
    }
}
