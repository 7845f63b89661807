/*
 * Gson model of a user's ban state. It holds identity (userId, nickname, head image URL), two
 * integer flags isBanned and isNewsAdmin, and the banned time, day count, ban removal time and
 * time strings. Every getter returns the raw field, so a string missing from the JSON reads as
 * null and a missing flag reads as 0.
 */
package com.galvarel.app.news.information.ui.community.data;

import com.google.gson.annotations.SerializedName;

public class CommunityBlockPop{

    @SerializedName(value = "bannedTime", alternate = {})
    private String bannedTime;

    @SerializedName(value = "dayNum", alternate = {})
    private String dayNum;

    @SerializedName(value = "headImgUrl", alternate = {})
    private String headImgUrl;

    /**
     * Stored as an int rather than a boolean, so callers compare it against numbers. A missing key
     * leaves it at 0, the same value as an explicit 0.
     */
    @SerializedName(value = "isBanned", alternate = {})
    private int isBanned;

    @SerializedName(value = "isNewsAdmin", alternate = {})
    private int isNewsAdmin;

    /**
     * The JSON key here is the lower-case nickname, unlike the nickName key in CommunityBlockBean,
     * so the two models read this value from differently spelled keys.
     */
    @SerializedName(value = "nickname", alternate = {})
    private String nickname;

    @SerializedName(value = "removeBannedTime", alternate = {})
    private String removeBannedTime;

    @SerializedName(value = "userId", alternate = {})
    private String userId;

    @SerializedName(value = "time", alternate = {})
    private String time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getIsNewsAdmin() {
        return isNewsAdmin;
    }

    public void setIsNewsAdmin(int isNewsAdmin) {
        this.isNewsAdmin = isNewsAdmin;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }

    public String getBannedTime() {
        return bannedTime;
    }

    public void setBannedTime(String bannedTime) {
        this.bannedTime = bannedTime;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getRemoveBannedTime() {
        return removeBannedTime;
    }

    public void setRemoveBannedTime(String removeBannedTime) {
        this.removeBannedTime = removeBannedTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
