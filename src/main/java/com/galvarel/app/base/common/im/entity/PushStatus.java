/*
 * Match status update layered on PushBean: a status, a status code, its description and the time
 * played. Gson fills it through the no-argument constructor, or callers use the full constructor.
 * After construction, only status and the inherited ids have setters.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class PushStatus extends PushBean
{
    @SerializedName("status")
    private int status;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("statusDesc")
    private String statusDesc;

    @SerializedName("timePlayed")
    private long timePlayed;


    public PushStatus() {}

    /**
     * status and statusCode are adjacent int parameters, so passing them in the wrong order still
     * compiles; the order is matchId, sportId, status, statusCode, statusDesc, timePlayed.
     */
    public PushStatus(int matchId, int sportId,int status, int statusCode, String statusDesc, long timePlayed)
    {
        this.matchId = matchId;
        this.sportId = sportId;
        this.status = status;
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.timePlayed = timePlayed;
    }

    /**
     * These overrides repeat the PushBean accessors on the inherited fields.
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    /**
     * Prints the inherited ts, dataTime, uiShowTime and dataType along with the status fields, but
     * not serverId or updateTimestamp.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PushStatus{");
        sb.append("matchId=").append(matchId);
        sb.append(", ts=").append(ts);
        sb.append(", dataTime=").append(dataTime);
        sb.append(", uiShowTime=").append(uiShowTime);
        sb.append(", dataType=").append(dataType);
        sb.append(", sportId=").append(sportId);
        sb.append(", status=").append(status);
        sb.append(", statusCode=").append(statusCode);
        sb.append(", statusDesc='").append(statusDesc).append('\'');
        sb.append(", timePlayed=").append(timePlayed);
        sb.append('}');
        return sb.toString();
    }
}
