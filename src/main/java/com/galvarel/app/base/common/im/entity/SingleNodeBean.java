/*
 * Gson model of one match node with its timestamp, sport and match ids, and a nested status
 * object. It does not extend PushBean, though it reuses the ts, sportId and matchId keys.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class SingleNodeBean {

    @SerializedName(value = "ts")
    public String ts;

    @SerializedName(value = "sportId")
    public int sportId;

    @SerializedName(value = "matchId")
    public int matchId;

    /**
     * An object here, not an int as in PushStatus; null when the key is absent.
     */
    @SerializedName(value = "statusCode")
    public SingleNodeStatusCode statusCode;
    public static class SingleNodeStatusCode {
        @SerializedName(value = "hostTeamScore")
        public int hostTeamScore;

        @SerializedName(value = "guestTeamScore")
        public int guestTeamScore;

        @SerializedName(value = "hostTeamName")
        public String hostTeamName;

        @SerializedName(value = "guestTeamName")
        public String guestTeamName;

        @SerializedName(value = "code")
        public int code;
    }
}
