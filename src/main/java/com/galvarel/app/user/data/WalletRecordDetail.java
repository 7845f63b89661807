/*
 * Holds one wallet flow record's amount, time, status, type, image, type name and id as strings
 * parsed from JSON. The class declares no accessors.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class WalletRecordDetail{

    @SerializedName("amount")
    private String amount;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("flowStatus")
    private String flowStatus;
    @SerializedName("flowType")
    private String flowType;
    @SerializedName("flowTypeImg")
    private String flowTypeImg;
    @SerializedName("flowTypeName")
    private String flowTypeName;
    @SerializedName("id")
    private String id;

}
