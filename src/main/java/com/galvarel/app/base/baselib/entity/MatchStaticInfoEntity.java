/*
 * Plain data holder for one match's static details: league names in several variants, logos, ids,
 * colours, team names, team logos and ranks. Every field is public and also has a getter/setter
 * pair. MatchStaticInfoEntityDao reads and writes the object only through those accessors. It maps
 * each field to a column of MATCH_STATIC_INFO_ENTITY in the same order the fields are declared
 * here.
 */
package com.galvarel.app.base.baselib.entity;

public class MatchStaticInfoEntity {

    /**
     * Row key, boxed as Long so it can be null before the first insert. The DAO leaves a null id
     * unbound so the database assigns one, then writes the new row id back through setId.
     */
    public Long id;
    /**
     * Stored in the only indexed column of the table. As a primitive it is 0 when never set, and
     * that 0 is written as a real value, not as NULL.
     */
    public int matchId;
    /**
     * String fields map to nullable TEXT columns: a null here is stored as SQL NULL and read back
     * as null, while an empty string stays an empty string.
     */
    public String enLeagueName;
    public String leagueName;
    public String tcLeagueName;
    public String leagueLogo;
    /**
     * Primitive int fields map to NOT NULL INTEGER columns and are bound without a null check, so
     * an unset value is stored as 0.
     */
    public int countryId;
    public String leagueLevelColor;
    public int level;
    public int seasonId;
    public int groupId;
    public int tennisType;
    public String fontColor;
    /**
     * Kept as an int, not a boolean; it is stored and read back as the raw integer with no range
     * check.
     */
    public int hasHot;
    public String enHostTeamName;
    public String tcHostTeamName;
    public String hostTeamLogo;
    public String enGuestTeamName;
    public String tcGuestTeamName;
    public String guestTeamLogo;
    /**
     * Ranks are held as text, so whatever string is set, numeric or not, is stored and read back
     * unchanged.
     */
    public String hostTeamRank;
    public String guestTeamRank;
    public String aniUrl;
    public String anchorImg;

    /**
     * Returns null until the entity has been inserted or loaded; the DAO's getKey and hasKey
     * report the key through this getter.
     */
    public Long getId() {
        return id;
    }

    /**
     * Called by the DAO with the generated row id after an insert, and with the _id column when a
     * row is read.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getEnLeagueName() {
        return enLeagueName;
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getTcLeagueName() {
        return tcLeagueName;
    }

    public void setTcLeagueName(String tcLeagueName) {
        this.tcLeagueName = tcLeagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getLeagueLevelColor() {
        return leagueLevelColor;
    }

    public void setLeagueLevelColor(String leagueLevelColor) {
        this.leagueLevelColor = leagueLevelColor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getTennisType() {
        return tennisType;
    }

    public void setTennisType(int tennisType) {
        this.tennisType = tennisType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getHasHot() {
        return hasHot;
    }

    public void setHasHot(int hasHot) {
        this.hasHot = hasHot;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public void setEnHostTeamName(String enHostTeamName) {
        this.enHostTeamName = enHostTeamName;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public void setTcHostTeamName(String tcHostTeamName) {
        this.tcHostTeamName = tcHostTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public void setEnGuestTeamName(String enGuestTeamName) {
        this.enGuestTeamName = enGuestTeamName;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public void setTcGuestTeamName(String tcGuestTeamName) {
        this.tcGuestTeamName = tcGuestTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }

    public String getAniUrl() {
        return aniUrl;
    }

    public void setAniUrl(String aniUrl) {
        this.aniUrl = aniUrl;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }
}
