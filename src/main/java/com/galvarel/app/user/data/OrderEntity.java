/*
 * Holds a payment order response as Gson maps it from JSON: top-level return codes and a
 * signature, plus a nested result object with the order details. Callers reach the details through
 * getResult. The nested getters turn absent string values into empty strings, so display code can
 * use them without null checks. Only a few of the parsed fields have getters; Gson fills the rest
 * through reflection, but they stay internal.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class OrderEntity {

    @SerializedName("retCode")
    private String retCode;
    @SerializedName("retMsg")
    private String retMsg;
    @SerializedName("sign")
    private String sign;
    @SerializedName("resCode")
    private String resCode;

    /**
     * Returns null when the response had no "result" key, so callers must check before using the
     * nested getters.
     */
    public ResultBean getResult() {
        return result;
    }

    @SerializedName("result")
    private ResultBean result;

    public static class ResultBean {

        @SerializedName("notifyUrl")
        private String notifyUrl;
        @SerializedName("amount")
        private String amount;
        @SerializedName("subject")
        private String subject;
        @SerializedName("errCode")
        private String errCode;
        @SerializedName("num")
        private int num;
        @SerializedName("device")
        private String device;
        @SerializedName("body")
        private String body;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("mchOrderNo")
        private String mchOrderNo;
        @SerializedName("payOrderId")
        private String payOrderId;
        /**
         * Time values such as this one parse as long and stay 0 when the key is missing, because
         * primitives cannot hold null.
         */
        @SerializedName("paySuccTime")
        private long paySuccTime;
        @SerializedName("clientIp")
        private String clientIp;
        @SerializedName("notifyCount")
        private int notifyCount;
        @SerializedName("channelId")
        private String channelId;
        @SerializedName("userId")
        private int userId;
        @SerializedName("errMsg")
        private String errMsg;
        @SerializedName("param1")
        private String param1;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("channelOrderNo")
        private String channelOrderNo;
        @SerializedName("extra")
        private String extra;
        @SerializedName("mchId")
        private String mchId;
        @SerializedName("qpLogo")
        private String qpLogo;
        @SerializedName("currency")
        private String currency;
        @SerializedName("status")
        private String status;
        @SerializedName("createTime")
        private String createTime;

        public String getAmount() {
            return defaultValue(amount);
        }

        public String getPayOrderId() {
            return defaultValue(payOrderId);
        }

        public String getBody() {
            return defaultValue(body);
        }

        /**
         * Unlike the other getters here, this returns the field unchanged, so a missing "param1"
         * key yields null.
         */
        public String getParam1() {
            return param1;
        }

        public String getCreateTime() {
            return defaultValue(createTime);
        }

        public String getChannelId() {
            return defaultValue(channelId);
        }

        public String getStatus() {
            return defaultValue(status);
        }

        public String getQpLogo() {
            return defaultValue(qpLogo);
        }

        /**
         * Shared by the getters to map null to an empty string; any non-null value passes through
         * unchanged.
         */
        private String defaultValue(String value){
            return value == null?"":value;
        }
    }
}
