/*
 * Shared fields for push payloads. All are public and mapped by Gson; subclasses assign them
 * directly, and many subclasses override their accessors.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * push 统一带有这几个字段
 */
public class PushBean
{
    /**
     * A primitive int, so a push without matchId parses to 0 rather than null.
     */
    @SerializedName(value = "matchId")
    public int matchId; // 赛事id
    @SerializedName(value = "ts")
    public String ts;//  更新时间戳，服务器写入
    @SerializedName(value = "dataTime")
    public String dataTime;// 数据产生时间戳,数据产生时写入
    @SerializedName(value = "uiShowTime")
    public String uiShowTime; // 界面刷新时间戳，界面更新后写入
    @SerializedName(value = "dataType")
    public String dataType;
    @SerializedName(value = "sportId")
    public int sportId;
    @SerializedName(value = "serverId")
    public String serverId; // 服务器id

    /**
     * Written only through setUpdateTimestamp or by Gson; this class has no getter for it.
     */
    @SerializedName(value = "updateTimestamp")
    public long updateTimestamp;

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
