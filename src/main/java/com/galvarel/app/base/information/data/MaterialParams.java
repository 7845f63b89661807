/*
 * Serializable set of material query parameters. String fields are read through DefaultV.stringV,
 * while parentHashCode, type and index are ints that default to 0 when never set. Every value is
 * stored exactly as passed to its setter.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class MaterialParams implements Serializable {
    @SerializedName("matchId")
    private String matchId;
    @SerializedName("matchTime")
    private String matchTime;
    @SerializedName("userId")
    private String userId;
    /**
     * A plain int, so a missing key and an explicit 0 cannot be told apart.
     */
    @SerializedName("parentHashCode")
    private int parentHashCode;
    @SerializedName("sportType")
    private String sportType;
    @SerializedName("anchorUserId")
    private String anchorUserId;
    @SerializedName("type")
    private int type;
    /**
     * Defaults to 0, so a caller that never sets it reads index 0.
     */
    @SerializedName("index")
    private int index;


    public String getUserId() {
        return DefaultV.stringV(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getParentHashCode() {
        return parentHashCode;
    }

    public void setParentHashCode(int parentHashCode) {
        this.parentHashCode = parentHashCode;
    }

    public String getMatchId() {
        return DefaultV.stringV(matchId);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getSportType() {
        return DefaultV.stringV(sportType);
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnchorUserId() {
        return DefaultV.stringV(anchorUserId);
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
