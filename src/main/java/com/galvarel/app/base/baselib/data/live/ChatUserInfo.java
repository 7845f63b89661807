/*
 * Holds a chat user's profile and moderation flags as Gson-mapped Strings and turns the flag
 * strings into booleans. Each flag method returns true for one exact string only, so null, empty
 * or unexpected values read as false. Profile getters either swap null for "" through the private
 * defaultValue or go through DefaultV.stringV.
 */
package com.galvarel.app.base.baselib.data.live;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class ChatUserInfo {

    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("isMute")
    private String isMute;
    @SerializedName("isAdmin")
    private String isAdmin;
    @SerializedName("isBanned")
    private String isBanned;
    @SerializedName("isBlock")
    private String isBlock;
    @SerializedName("isRoomAdmin")
    private String isRoomAdmin;
    @SerializedName("level")
    private String level;//等级
    @SerializedName("nickname")
    private String nickname;//用户昵称
    @SerializedName("userId")
    private String userId;

    @SerializedName("isBannedDevice")
    private String isBannedDevice;//是否被禁止设备；0未被禁，1被禁
    @SerializedName("isBannedIp")
    private String isBannedIp;//是否被禁止ip；0未被禁，1被禁
    @SerializedName("isCancelBannedDevice")
    private String isCancelBannedDevice;// 是否可以解除禁止设备；0不能，1能
    @SerializedName("isCancelBannedIp")
    private String isCancelBannedIp;// 是否可以解除禁止ip；0不能，1能

    @SerializedName("chadStatus")
    private String chadStatus;//全局禁言状态 1正常 0禁言


    @SerializedName("nobleLevel")
    private String nobleLevel;//贵族等级

    @SerializedName("wealthLevelUrl")
    private String wealthLevelUrl ;//公屏财富等级

    /**
     * True only when isBlock is exactly "1"; "0", "", null and "true" all give false.
     * isSuperAdmin, isMute, isMuteForever and isRoomAdmin follow the same rule on their own
     * fields.
     */
    public boolean isKickOut() {
        return !TextUtils.isEmpty(isBlock) && "1".equals(isBlock);
    }

    public boolean isSuperAdmin() {
        return !TextUtils.isEmpty(isAdmin) && "1".equals(isAdmin);
    }

    public boolean isMute() {
        return !TextUtils.isEmpty(isMute) && "1".equals(isMute);
    }

    public boolean isMuteForever() {
        return !TextUtils.isEmpty(isBanned) && "1".equals(isBanned);
    }

    /**
     * Inverted polarity: true when chadStatus is exactly "0", and false for "1", null or anything
     * else.
     */
    public boolean isMuteGlobal() {
        return !TextUtils.isEmpty(chadStatus) && "0".equals(chadStatus);
    }

    public boolean isRoomAdmin() {
        return !TextUtils.isEmpty(isRoomAdmin) && "1".equals(isRoomAdmin);
    }

    /**
     * Here equals is called on the field itself, so the isEmpty test must come first to keep a
     * null isCancelBannedDevice from throwing; only "1" gives true.
     */
    public boolean isBanDevice() {
        return !TextUtils.isEmpty(isCancelBannedDevice) && isCancelBannedDevice.equals("1");
    }

    /**
     * Same guard order on isCancelBannedIp, where only "1" gives true.
     */
    public boolean isBanIP() {
        return !TextUtils.isEmpty(isCancelBannedIp) && isCancelBannedIp.equals("1");
    }

    /**
     * headImgUrl, level, nickname and userId go through defaultValue, while nobleLevel and
     * wealthLevelUrl use DefaultV.stringV.
     */
    public String getHeadImgUrl() {
        return defaultValue(headImgUrl);
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLevel() {
        return defaultValue(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNickname() {
        return defaultValue(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return defaultValue(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null becomes "", and any other String, empty included, is returned unchanged; for example, a
     * level of "5" stays "5".
     */
    private String defaultValue(String m) {
        if (m == null) {
            return "";
        } else {
            return m;
        }
    }

    public String getNobleLevel() {
        return DefaultV.stringV(nobleLevel);
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getWealthLevelUrl() {
        return DefaultV.stringV(wealthLevelUrl);
    }

    public void setWealthLevelUrl(String wealthLevelUrl) {
        this.wealthLevelUrl = wealthLevelUrl;
    }
}
