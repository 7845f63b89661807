/*
 * Score update for a match, built either by Gson from a push or by one of three constructors, each
 * setting a different subset of fields. Names come in three variants, plain, tc and en, but only
 * the plain pair is set by a constructor or printed by toString. Any field a constructor does not
 * set keeps its Java default of 0, false or null.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class PushScore extends PushBean
{
    @SerializedName("guestTeamScore")
    public int guestTeamScore; // 客队得分 && 选手2 的局分比分

    @SerializedName("guestTeamName")
    public String guestTeamName;

    @SerializedName("tcGuestTeamName")
    public String tcGuestTeamName;

    @SerializedName("enGuestTeamName")
    public String enGuestTeamName;

    @SerializedName("hostTeamScore")
    public int hostTeamScore; // 主队得分 && 选手1 的局分比分


    @SerializedName("hostTeamName")
    public String hostTeamName;

    @SerializedName("tcHostTeamName")
    public String tcHostTeamName;

    @SerializedName("enHostTeamName")
    public String enHostTeamName;



    @SerializedName("hostScore")
    public boolean hostScore;

    @SerializedName("timePlayed")
    public long timePlayed;

    @SerializedName("matchTime")
    public long matchTime;

    @SerializedName("totalScore")
    public int totalScore;
    /**
     * Gson uses this no-argument constructor when one is present, so fields missing from the JSON
     * keep their defaults.
     */
    public PushScore() {
    }

    /**
     * Sets both scores, matchId, the hostScore flag and totalScore; names, sportId and both times
     * stay unset.
     */
    public PushScore(int guestTeamScore,int hostTeamScore,int matchId ,boolean hostScore , int totalScore)
    {
        this.guestTeamScore = guestTeamScore;
        this.hostTeamScore = hostTeamScore;
        this.matchId = matchId;
        this.hostScore = hostScore;
        this.totalScore  =  totalScore;
    }

    /**
     * Sets names, scores and matchId only; sportId stays 0 and hostScore false.
     */
    public PushScore(String guestTeamName, String hostTeamName, int guestTeamScore, int hostTeamScore, int matchId) {
        this.guestTeamName = guestTeamName;
        this.hostTeamName = hostTeamName;
        this.guestTeamScore = guestTeamScore;
        this.hostTeamScore = hostTeamScore;
        this.matchId = matchId;
    }

    /**
     * Adds sportId and the two times, leaving totalScore 0, hostScore false and names null.
     */
    public PushScore(int guestTeamScore,int hostTeamScore,int matchId ,int sportId ,long timePlayed ,long matchTime)
    {
        this.guestTeamScore = guestTeamScore;
        this.hostTeamScore = hostTeamScore;
        this.matchId = matchId;
        this.sportId = sportId;
        this.timePlayed = timePlayed;
        this.matchTime = matchTime;
    }
    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public boolean isHostScore() {
        return hostScore;
    }

    public void setHostScore(boolean hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    /**
     * These four overrides repeat the PushBean accessors on the same inherited fields.
     */
    @Override
    public int getMatchId() {
        return matchId;
    }

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    @Override
    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    /**
     * Labels the guest and host names as awayName and homeName and includes dataType and ts from
     * PushBean. It leaves out the tc and en names, dataTime, uiShowTime, serverId and
     * updateTimestamp.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PushScore{");
        sb.append("awayName='").append(guestTeamName).append('\'');
        sb.append(", homeName='").append(hostTeamName).append('\'');
        sb.append(", guestTeamScore=").append(guestTeamScore);
        sb.append(", hostTeamScore=").append(hostTeamScore);
        sb.append(", matchId=").append(matchId);
        sb.append(", sportId=").append(sportId);
        sb.append(", timePlayed=").append(timePlayed);
        sb.append(", hostScore=").append(hostScore);
        sb.append(", matchTime=").append(matchTime);
        sb.append(", totalScore=").append(totalScore);
        sb.append(", dataType=").append(dataType);
        sb.append(", ts=").append(ts);
        sb.append('}');
        return sb.toString();
    }
}
