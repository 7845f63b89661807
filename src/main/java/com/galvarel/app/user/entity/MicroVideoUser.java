/*
 * Describes the user shown with a short video. It is parsed by Gson and implements Serializable,
 * so Java serialization can write it, for example into an Android Bundle. String getters return ""
 * for null through defaultValue.
 */
package com.galvarel.app.user.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MicroVideoUser implements Serializable {

    /**
     * A numeric id, unlike the string ids of the video entries. It reads 0 when the key is absent.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("headImgUrl")
    private String headImgUrl;

    @SerializedName("nickname")
    private String nickname;


    @SerializedName("attentionStatus")
    private boolean attentionStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String defaultValue(String v) {
        if (v == null) {
            return "";
        }
        return v;
    }

    public String getHeadImgUrl() {
        return defaultValue(headImgUrl);
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return defaultValue(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(boolean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

}
