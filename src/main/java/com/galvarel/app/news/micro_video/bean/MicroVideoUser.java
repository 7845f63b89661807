/*
 * Holds the author of a micro video as parsed by Gson. The name and avatar getters return an empty
 * string for a missing value, and only the attention status can be changed after parsing.
 */
package com.galvarel.app.news.micro_video.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MicroVideoUser implements Serializable {
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("id")
    private long id;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("attentionStatus")
    private boolean attentionStatus;

    private String defaultValue(String source) {
        return source == null ? "" : source;
    }

    public String getHeadImgUrl() {
        return defaultValue(headImgUrl);
    }

    public String getNickname() {
        return defaultValue(nickname);
    }


    public boolean isAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(boolean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
