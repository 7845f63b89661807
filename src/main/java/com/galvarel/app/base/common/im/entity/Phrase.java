/*
 * Push payload for a phrase: an id, its text, a source and a time. None of these has a getter, so
 * only reflection such as Gson's reaches them.
 */
package com.galvarel.app.base.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class Phrase extends PushBean {

    @Override
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
    @SerializedName(value = "phraseId")
    private int phraseId;

    @SerializedName(value = "cnText")
    private String cnText;

    @SerializedName(value = "source")
    private int source;

    @SerializedName(value = "time")
    private String time;

    @SerializedName(value="mqttName")
    private String mqttName;
}
