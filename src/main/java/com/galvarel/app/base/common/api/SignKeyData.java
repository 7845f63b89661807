/*
 * Holds the signing-key response. Gson fills it by the serialized names, and the class offers
 * getters only, with no setters.
 */
package com.galvarel.app.base.common.api;

import com.google.gson.annotations.SerializedName;

public class SignKeyData {
    @SerializedName("infoOpenFlag")
    private boolean infoOpenFlag = false;
    @SerializedName("infoPublicKey")
    private String infoPublicKey;
    @SerializedName("timeThreshold")
    private int timeThreshold;
    @SerializedName("appId")
    private String appId;

    public SignKeyData() {
    }

    public boolean isInfoOpenFlag() {
        return infoOpenFlag;
    }

    public String getInfoPublicKey() {
        return infoPublicKey;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "SignKeyData{" +
                "infoOpenFlag=" + infoOpenFlag +
                ", infoPublicKey='" + infoPublicKey + '\'' +
                ", timeThreshold=" + timeThreshold +
                ", appId='" + appId + '\'' +
                '}';
    }
}
