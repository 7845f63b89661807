/*
 * Maps a pay-parameters response from JSON via Gson: an order id and a prepay id at the top level,
 * and a nested group of parameters for starting a payment. Callers read the nested values through
 * getPayParams. No getter here substitutes a default, so any missing key comes back as null.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class OrderPayParamsEntity {

    @SerializedName("payOrderId")
    private String payOrderId;
    @SerializedName("prepayId")
    private String prepayId;

    /**
     * Returns null if the JSON had no "payParams" object.
     */
    public PayParamsBean getPayParams() {
        return payParams;
    }

    @SerializedName("payParams")
    private PayParamsBean payParams;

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
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getAppId() {
            return appId;
        }

        public String getSign() {
            return sign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getNonceStr() {
            return nonceStr;
        }
    }
}
