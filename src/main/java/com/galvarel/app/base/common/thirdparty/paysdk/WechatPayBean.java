/*
 * Holds the fields of a WeChat pay request, which WechatPay copies into a PayReq. Each getter
 * passes its field through defaultValue, so a field never set reads as an empty string instead of
 * null.
 */
package com.galvarel.app.base.common.thirdparty.paysdk;

public class WechatPayBean extends PayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getTimeStamp() {
        return defaultValue(timeStamp);
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getAppId() {
        return defaultValue(appId);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return defaultValue(sign);
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayId() {
        return defaultValue(prepayId);
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return defaultValue(partnerId);
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getNonceStr() {
        return defaultValue(nonceStr);
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }


    /**
     * Maps null to the empty string and returns every other value unchanged, including an already
     * empty one.
     */
    private String defaultValue(String value) {
        return value == null ? "" : value;
    }
}
