/*
 * Holds one team's FIFA ranking row from JSON, with points, previous points, rank, rank change,
 * team id, logo and name. The fields are public and also have getters and setters, so either route
 * reads or writes the same value.
 */
package com.galvarel.app.base.baselib.api.data;

import com.google.gson.annotations.SerializedName;

public class FifaRankData {
    /**
     * All numeric fields, including rank and teamId, are boxed Doubles. They are null when the key
     * is absent, and they can carry a fractional part, so callers need a null check and an
     * explicit conversion before using them as whole numbers or ids.
     */
    @SerializedName("point")
    public Double point;

    @SerializedName("prePoint")
    public Double prePoint;

    @SerializedName("rank")
    public Double rank;

    @SerializedName("rankChange")
    public Double rankChange;

    @SerializedName("teamId")
    public Double teamId;

    @SerializedName("teamLogo")
    public String teamLogo;

    @SerializedName("teamName")
    public String teamName;

    public Double getPoint() {
        return point;
    }

    public Double getPrePoint() {
        return prePoint;
    }

    public Double getRank() {
        return rank;
    }

    public Double getRankChange() {
        return rankChange;
    }

    public Double getTeamId() {
        return teamId;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamId(Double teamId) {
        this.teamId = teamId;
    }

    public void setRankChange(Double rankChange) {
        this.rankChange = rankChange;
    }

    public void setRank(Double rank) {
        this.rank = rank;
    }

    public void setPrePoint(Double prePoint) {
        this.prePoint = prePoint;
    }

    public void setPoint(Double point) {
        this.point = point;
    }
}
