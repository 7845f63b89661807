/*
 * Maps a recharge response from JSON via Gson: return codes, the pay order and prepay ids, and a
 * nested data object with payment URLs. It extends TemplateBean and is Serializable, so instances
 * can go wherever Java serialization is used. Most string getters map null to an empty string
 * through defaultV, but getRetCode and the URL getters return raw values. The static PayParamsBean
 * binds the payment parameter keys with the same null-to-empty rule.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.common.base.template.TemplateBean;

import java.io.Serializable;

public class RechargeEntity extends TemplateBean implements Serializable {

    @SerializedName("resCode")
    private String resCode;
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("retMsg")
    private String retMsg;
    @SerializedName("payOrderId")
    private String payOrderId;
    @SerializedName("prepayId")
    private String prepayId;
    /**
     * Arrives as a raw string rather than an object, and getPayParams returns it unparsed.
     */
    @SerializedName("payParams")
    private String payParams;
    @SerializedName("sign")
    private String sign;

    /**
     * Returns null when the response has no "data" object.
     */
    public UrlBean getData() {
        return data;
    }

    @SerializedName("data")
    private UrlBean data;

    /**
     * Binds both "pay_url" and "payUrl", each to its own field and getter, so callers must read
     * the one their response fills.
     */
    public class UrlBean {
        @SerializedName("trade_no")
        private String trade_no;
        @SerializedName("sign")
        private String sign;
        @SerializedName("pay_url")
        private String pay_url;
        @SerializedName("payUrl")
        private String payUrl;

        public String getPayUrl() {
            return payUrl;
        }

        public String getPay_url() {
            return pay_url;
        }
    }

    public static class PayParamsBean {
        @SerializedName("timeStamp")
        private String timeStamp;
        @SerializedName("packageValue")
        private String packageValue;
        @SerializedName("appId")
        private String appId;
        @SerializedName("sign")
        private String sign;
        @SerializedName("partnerId")
        private String partnerId;
        @SerializedName("prepayId")
        private String prepayId;
        @SerializedName("nonceStr")
        private String nonceStr;

        public String getTimeStamp() {
            return defaultV(timeStamp);
        }

        public String getAppId() {
            return defaultV(appId);
        }

        public String getSign() {
            return defaultV(sign);
        }

        public String getPrepayId() {
            return defaultV(prepayId);
        }

        public String getPartnerId() {
            return defaultV(partnerId);
        }

        public String getNonceStr() {
            return defaultV(nonceStr);
        }
        private String defaultV(String param){
            return param == null?"":param;
        }
    }

    public String getPayOrderId() {
        return defaultV(payOrderId);
    }

    public String getPayParams() {
        return defaultV(payParams);
    }

    /**
     * Returns null when "retCode" is absent, unlike the other top-level getters.
     */
    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return defaultV(retMsg);
    }

    private String defaultV(String param){
        return param == null?"":param;
    }

}
