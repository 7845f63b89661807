/*
 * Serializable Gson model of a ban record, with every value kept as a string: banned time and
 * type, a day count, the time the ban is lifted, the user id, a nickname and a post id. The
 * getters for the first five fields pass through defaultValue, so a null reads back as an empty
 * string. nickName and postId are returned exactly as stored and may be null.
 */
package com.galvarel.app.news.information.ui.community.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityBlockBean implements Serializable {

    @SerializedName(value = "bannedTime", alternate = {})
    private String bannedTime;

    @SerializedName(value = "bannedType", alternate = {})
    private String bannedType;

    @SerializedName(value = "dayNum", alternate = {})
    private String dayNum;

    @SerializedName(value = "removeBannedTime", alternate = {})
    private String removeBannedTime;

    @SerializedName(value = "userId", alternate = {})
    private String userId;

    @SerializedName(value = "nickName", alternate = {})
    private String nickName;

    @SerializedName(value = "postId", alternate = {})
    private String postId;

    public String getBannedTime() {
        return defaultValue(bannedTime);
    }

    public void setBannedTime(String bannedTime) {
        this.bannedTime = bannedTime;
    }

    public String getBannedType() {
        return defaultValue(bannedType);
    }

    public void setBannedType(String bannedType) {
        this.bannedType = bannedType;
    }

    public String getDayNum() {
        return defaultValue(dayNum);
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getRemoveBannedTime() {
        return defaultValue(removeBannedTime);
    }

    public void setRemoveBannedTime(String removeBannedTime) {
        this.removeBannedTime = removeBannedTime;
    }

    public String getUserId() {
        return defaultValue(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Normalizes a value for the getters. TextUtils.isEmpty treats both null and an empty string
     * as empty, so null becomes an empty string and any other value, whitespace included, is
     * returned unchanged.
     */
    public String defaultValue(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
