/*
 * Holds one tennis live-score push decoded by Gson, with each field bound to its JSON key through
 * @SerializedName. matchId is not declared here; it belongs to PushBean, and this class reads and
 * writes it through the overridden accessors. Apart from matchId, the fields have no setters, so
 * they are filled either by Gson or by the all-field constructor.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class TennisballScore extends PushBean {

    /**
     * hostTeamScore : 1
     * guestTeamScore : 1
     * hostCurrentDisk : 3
     * guestCurrentDisk : 3
     * hostGameScore : 1:1
     * guestGameScore : 0:0
     * matchId : 6064225
     * side : 100
     * statusCode : 8
     */

    /**
     * 主队总局数
     */
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    /**
     * 客队总局数
     */
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    /**
     * 主队当前局比分
     */
    @SerializedName("hostCurrentDisk")
    private int hostCurrentDisk;
    /**
     * 客队当前局比分
     */
    @SerializedName("guestCurrentDisk")
    private int guestCurrentDisk;
    /**
     * 主队盘比分
     */
    @SerializedName("hostGameScore")
    private String hostGameScore;
    /**
     * 客队盘比分
     */
    @SerializedName("guestGameScore")
    private String guestGameScore;
    /**
     * Bound to the "side" key and returned unchanged by getSide; nothing in this class interprets
     * it.
     */
    @SerializedName("side")
    private int side;
    /**
     * 比赛中状态
     */
    @SerializedName("statusCode")
    private int statusCode;

    /**
     * Gson can use this no-argument constructor to create the object before it fills the fields by
     * reflection.
     */
    public TennisballScore() {
    }

    /**
     * Builds an instance directly and assigns every field, including the inherited matchId.
     */
    public TennisballScore(int hostTeamScore, int guestTeamScore, int hostCurrentDisk, int guestCurrentDisk, String hostGameScore, String guestGameScore, int matchId, int side, int statusCode) {
        this.hostTeamScore = hostTeamScore;
        this.guestTeamScore = guestTeamScore;
        this.hostCurrentDisk = hostCurrentDisk;
        this.guestCurrentDisk = guestCurrentDisk;
        this.hostGameScore = hostGameScore;
        this.guestGameScore = guestGameScore;
        this.matchId = matchId;
        this.side = side;
        this.statusCode = statusCode;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHostCurrentDisk() {
        return hostCurrentDisk;
    }

    public int getGuestCurrentDisk() {
        return guestCurrentDisk;
    }

    public String getHostGameScore() {
        return hostGameScore;
    }

    public String getGuestGameScore() {
        return guestGameScore;
    }

    /**
     * Returns the matchId field inherited from PushBean, so that field must be visible to
     * subclasses.
     */
    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getSide() {
        return side;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
