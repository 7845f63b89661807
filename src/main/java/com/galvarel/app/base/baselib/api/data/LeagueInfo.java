/*
 * Gson model of one league's details: names, ids, logo, counts and follow or host flags. The
 * counts are kept as strings.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

/**
 * Filled by Gson from the annotated keys, or through the setters.
 */
public class LeagueInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("sportId")
    private String sportId;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("currentSeasonId")
    private String currentSeasonId;
    @SerializedName("cnName")
    private String cnName;
    @SerializedName("cnAlias")
    private String cnAlias;
    @SerializedName("enName")
    private String enName;
    @SerializedName("enAlias")
    private String enAlias;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("type")
    private String type;
    @SerializedName("periodType")
    private String periodType;
    /**
     * Read from the JSON key "isFollow" but exposed as followFlag. Being an int, it stays 0 when
     * the key is absent.
     */
    @SerializedName("isFollow")
    private int followFlag;
    @SerializedName("teamNum")
    private String teamNum;
    @SerializedName("playerNum")
    private String playerNum;
    @SerializedName("playerValue")
    private String playerValue;
    /**
     * Int flag read from "isHost"; it stays 0 when the key is absent.
     */
    @SerializedName("isHost")
    private int isHost;
    @SerializedName("leagueColor")
    private String leagueColor;
    @SerializedName("foreignNum")
    private String foreignNum;

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public String getLeagueColor() {
        return leagueColor;
    }

    public void setLeagueColor(String leagueColor) {
        this.leagueColor = leagueColor;
    }

    public String getForeignNum() {
        return foreignNum;
    }

    public void setForeignNum(String foreignNum) {
        this.foreignNum = foreignNum;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * teamNum, playerNum and playerValue getters pass the field through DefaultV.stringV; the
     * other getters return the raw field, possibly null.
     */
    public String getTeamNum() {
        return DefaultV.stringV(teamNum);
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getPlayerNum() {
        return DefaultV.stringV(playerNum);
    }

    public void setPlayerNum(String playerNum) {
        this.playerNum = playerNum;
    }

    public String getPlayerValue() {
        return DefaultV.stringV(playerValue);
    }

    public void setPlayerValue(String playerValue) {
        this.playerValue = playerValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCurrentSeasonId() {
        return currentSeasonId;
    }

    public void setCurrentSeasonId(String currentSeasonId) {
        this.currentSeasonId = currentSeasonId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnAlias() {
        return enAlias;
    }

    public void setEnAlias(String enAlias) {
        this.enAlias = enAlias;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    /**
     * Prints id through playerValue. isHost, leagueColor and foreignNum are not included, and
     * teamNum and playerNum appear without quotes.
     */
    @Override
    public String toString() {
        return "LeagueInfo{" +
                "id='" + id + '\'' +
                ", sportId='" + sportId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", currentSeasonId='" + currentSeasonId + '\'' +
                ", cnName='" + cnName + '\'' +
                ", cnAlias='" + cnAlias + '\'' +
                ", enName='" + enName + '\'' +
                ", enAlias='" + enAlias + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", type='" + type + '\'' +
                ", periodType='" + periodType + '\'' +
                ", followFlag=" + followFlag +
                ", teamNum=" + teamNum +
                ", playerNum=" + playerNum +
                ", playerValue='" + playerValue + '\'' +
                '}';
    }
}
