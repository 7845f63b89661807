/*
 * Holds one points-change record parsed by Gson, covering the amount changed, the amount left, the
 * ids of the user, business, action and related item, and the creation time. It also carries a
 * gift type and an error code and message. Every accessor reads or writes its field without
 * changing it, and toString prints all fields for logging.
 */
package com.galvarel.app.base.baselib.data.live;

import com.google.gson.annotations.SerializedName;

public class GiftPointLive {
    /**
     * Starts at 1 and keeps that value when the JSON has no "giftType" key, since Gson calls the
     * explicit no-arg constructor, which runs this initializer.
     */
    @SerializedName("giftType")
    private int giftType = 1;

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("changeAmount")
    private int changeAmount;
    @SerializedName("businessId")
    private int businessId;
    @SerializedName("actionId")
    private int actionId;
    /**
     * Kept as a String, while changeAmount is an int, so any arithmetic between the two needs a
     * parse first.
     */
    @SerializedName("leftAmount")
    private String leftAmount;
    @SerializedName("relatedId")
    private String relatedId;
    @SerializedName("createTime")
    private String createTime;

    /**
     * Integer.MIN_VALUE marks "no error code set", so that a real code of 0 can be told apart from
     * an unset one. This field and errMsg have no SerializedName, so under Gson's default settings
     * their JSON keys are the field names.
     */
    private int errCode = Integer.MIN_VALUE;
    private String errMsg;

    /**
     * Gson needs this no-arg constructor so that the giftType and errCode initializers run during
     * parsing.
     */
    public GiftPointLive() {
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setChangeAmount(int changeAmount) {
        this.changeAmount = changeAmount;
    }

    public int getChangeAmount() {
        return changeAmount;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        // The label reads "GiftPoint" rather than the class name, so log lines from this class and
        // from GiftPointMatch start the same way. giftType is printed here too.
        return "GiftPoint{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", changeAmount=" + changeAmount +
                ", businessId=" + businessId +
                ", actionId=" + actionId +
                ", leftAmount='" + leftAmount + '\'' +
                ", relatedId='" + relatedId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", giftType=" + giftType +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
