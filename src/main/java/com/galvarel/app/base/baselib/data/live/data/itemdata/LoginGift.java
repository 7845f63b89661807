/*
 * Holds one login gift-pack entry that Gson fills from JSON keys: an activity id, app and web
 * images in closed and opened forms, two copy texts, a prize type and a numeric status. Callers
 * compare status with the GIFT_STATUS_* ints and prizeType with the GIFT_TYPE_* strings.
 */
package com.galvarel.app.base.baselib.data.live.data.itemdata;

import com.google.gson.annotations.SerializedName;

public class LoginGift {
    /**
     * Possible values of the status field. A JSON entry without status leaves the int at 0, which
     * reads as GIFT_STATUS_OK.
     */
    public static final int GIFT_STATUS_OK = 0;
    public static final int GIFT_STATUS_NO = 1;
    public static final int GIFT_STATUS_NOT = 2;
    /**
     * 礼包类型  1钻石 2喇叭 3VIP
     */
    public static final String GIFT_TYPE_DIAMOND = "1";
    public static final String GIFT_TYPE_HRON = "2";
    public static final String GIFT_TYPE_VIP = "3";

    @SerializedName("activityId")
    private String activityId;
    @SerializedName("appImg")
    private String appImg;
    @SerializedName("appOpenImg")
    private String appOpenImg;
    @SerializedName("copywriting")
    private String copywriting;
    @SerializedName("openCopywriting")
    private String openCopywriting;
    /**
     * Kept as a String, so compare it with the String GIFT_TYPE_* constants through equals, not
     * ==.
     */
    @SerializedName("prizeType")
    private String prizeType;
    @SerializedName("status")
    private int status;
    @SerializedName("webImg")
    private String webImg;
    @SerializedName("webOpenImg")
    private String webOpenImg;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public String getAppOpenImg() {
        return appOpenImg;
    }

    public void setAppOpenImg(String appOpenImg) {
        this.appOpenImg = appOpenImg;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getOpenCopywriting() {
        return openCopywriting;
    }

    public void setOpenCopywriting(String openCopywriting) {
        this.openCopywriting = openCopywriting;
    }

    /**
     * Unlike the other getters, this one never returns null. A missing prizeType comes back as "",
     * so equals checks against GIFT_TYPE_* simply fail.
     */
    public String getPrizeType() {
        return defaultValue(prizeType);
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWebImg() {
        return webImg;
    }

    public void setWebImg(String webImg) {
        this.webImg = webImg;
    }

    public String getWebOpenImg() {
        return webOpenImg;
    }

    public void setWebOpenImg(String webOpenImg) {
        this.webOpenImg = webOpenImg;
    }

    /**
     * Null-to-empty guard used only by getPrizeType. Non-null values, "" included, pass through
     * unchanged.
     */
    private String defaultValue(String v) {
        if (v == null)
            return "";
        return v;
    }
}
