/*
 * Plain holder for an expert profile made of fourteen String fields and one boolean. Every String
 * getter routes through defaultValue, so reads never return null even when the setter stored null
 * or the field was never set. Every field besides isAttention is kept as text, so a caller that
 * needs a number has to parse the string and cope with the empty value returned for a missing one.
 * isAttention reads false until setAttention(true).
 */
package com.galvarel.app.news.material.model.entity;

public class HotPro {
    private String continuousRed;
    private String createTime;
    private String fansAmount;
    private String headImgUrl;
    private String id;
    private String informationCount;
    private boolean isAttention;
    private String monthResponseRate;
    private String negativeNumber;
    private String nickname;
    private String personalDesc;
    private String quarterResponseRate;
    /**
     * Stored exactly as set; getRedNumber turns null into an empty string rather than "0", so an
     * empty string, not zero, marks a missing value.
     */
    private String redNumber;
    private String userId;
    private String weekResponseRate;

    public String getContinuousRed() {
        return defaultValue(this.continuousRed);
    }

    public void setContinuousRed(String continuousRed) {
        this.continuousRed = continuousRed;
    }

    public String getCreateTime() {
        return defaultValue(this.createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFansAmount() {
        return defaultValue(this.fansAmount);
    }

    public void setFansAmount(String fansAmount) {
        this.fansAmount = fansAmount;
    }

    public String getHeadImgUrl() {
        return defaultValue(this.headImgUrl);
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getId() {
        return defaultValue(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInformationCount() {
        return defaultValue(this.informationCount);
    }

    public void setInformationCount(String informationCount) {
        this.informationCount = informationCount;
    }

    /**
     * Plain boolean with no default substitution; false unless set.
     */
    public boolean isAttention() {
        return this.isAttention;
    }

    public void setAttention(boolean attention) {
        this.isAttention = attention;
    }

    /**
     * Like the other rate getters, returns the text exactly as setMonthResponseRate received it,
     * or an empty string if it received null.
     */
    public String getMonthResponseRate() {
        return defaultValue(this.monthResponseRate);
    }

    public void setMonthResponseRate(String monthResponseRate) {
        this.monthResponseRate = monthResponseRate;
    }

    public String getNegativeNumber() {
        return defaultValue(this.negativeNumber);
    }

    public void setNegativeNumber(String negativeNumber) {
        this.negativeNumber = negativeNumber;
    }

    public String getNickname() {
        return defaultValue(this.nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPersonalDesc() {
        return defaultValue(this.personalDesc);
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getQuarterResponseRate() {
        return defaultValue(this.quarterResponseRate);
    }

    public void setQuarterResponseRate(String quarterResponseRate) {
        this.quarterResponseRate = quarterResponseRate;
    }

    public String getRedNumber() {
        return defaultValue(this.redNumber);
    }

    public void setRedNumber(String redNumber) {
        this.redNumber = redNumber;
    }

    public String getUserId() {
        return defaultValue(this.userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWeekResponseRate() {
        return defaultValue(this.weekResponseRate);
    }

    public void setWeekResponseRate(String weekResponseRate) {
        this.weekResponseRate = weekResponseRate;
    }

    /**
     * Shared by all fourteen String getters: returns value unchanged unless it is null, in which
     * case it returns the empty string.
     */
    private String defaultValue(String value) {
        return value == null ? "" : value;
    }
}
