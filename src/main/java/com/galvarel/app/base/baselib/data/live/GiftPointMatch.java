/*
 * Holds a points-change record parsed by Gson for the match context, with the same ids, amounts,
 * time and error fields as the live record. It adds a return-prize flag and two decimal values.
 * Accessors pass values through unchanged, and toString prints the shared fields for logging.
 */
package com.galvarel.app.base.baselib.data.live;

import com.google.gson.annotations.SerializedName;

public class GiftPointMatch {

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
    @SerializedName("leftAmount")
    private String leftAmount;
    @SerializedName("relatedId")
    private String relatedId;
    @SerializedName("createTime")
    private String createTime;
    /**
     * Read from the JSON key "isReturnPrize"; it defaults to false when the key is absent.
     */
    @SerializedName("isReturnPrize")
    private boolean isReturnPrize;
    /**
     * A boxed Double, so a missing key leaves it null rather than 0.0; unboxing it without a null
     * check would throw a NullPointerException.
     */
    @SerializedName("returnPrize")
    private Double returnPrize;
    /**
     * Also a boxed Double that stays null when "returnOdds" is missing.
     */
    @SerializedName("returnOdds")
    private Double returnOdds;
    /**
     * Integer.MIN_VALUE is the "not set" sentinel, so a real code of 0 is still distinct. Under
     * default Gson settings, errCode and errMsg map to keys with the same names.
     */
    private int errCode = Integer.MIN_VALUE;
    private String errMsg;

    /**
     * This explicit no-arg constructor lets Gson run the field initializers, so errCode starts at
     * Integer.MIN_VALUE after parsing.
     */
    public GiftPointMatch() {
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
        // Prints under the same "GiftPoint" label as the live record and lists only the fields
        // shared with it.
        return "GiftPoint{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", changeAmount=" + changeAmount +
                ", businessId=" + businessId +
                ", actionId=" + actionId +
                ", leftAmount='" + leftAmount + '\'' +
                ", relatedId='" + relatedId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
