/*
 * Holds the fields of an order-close response. Only retCode and retMsg have getters; the rest are
 * kept as received.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class OrderCloseEntity {
    @SerializedName("resCode")
    private String resCode;
    @SerializedName("errCode")
    private String errCode;
    @SerializedName("errCodeDes")
    private String errCodeDes;
    @SerializedName("sign")
    private String sign;
    @SerializedName("retCode")
    private String retCode;
    @SerializedName("retMsg")
    private String retMsg;

    /**
     * Returned raw and possibly null, so compare with a constant on the left, for example
     * "x".equals(getRetCode()).
     */
    public String getRetCode() {
        return retCode;
    }


    public String getRetMsg() {
        return retMsg;
    }

}
