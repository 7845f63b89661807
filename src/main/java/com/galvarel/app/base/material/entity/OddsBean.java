/*
 * Serializable Gson model of one odds entry for a match, keyed by typeId: a raw odds string with a
 * numeric value, and per-outcome strings for 1, X and 2, each in a plain and a 0-suffixed variant.
 * String getters return "" for null, and the float and int fields are 0 when absent from the JSON.
 */
package com.galvarel.app.base.material.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OddsBean implements Serializable {
    /**
     * matchId : 423490
     * typeId : 1
     * ovalue : 0.78|2.4|2.35
     * ovalueNum : 0.46
     * ovalue0 : 1
     * ovalue0Num : 0.46
     * valueForType1 : 1
     * valueForTypeX : 2
     * valueForType2 : 0
     * value0ForType1 : 1
     * value0ForTypeX : 2
     * value0ForType2 : 0
     */


    @SerializedName(value = "matchId")
    int matchId;
    @SerializedName(value = "typeId")
    int typeId;
    /**
     * Kept as one string; the sample shows three values joined by '|', and nothing in this class
     * splits or checks them.
     */
    @SerializedName(value = "ovalue")
    String ovalue;
    /**
     * A float, so a missing value reads as 0 rather than null.
     */
    @SerializedName(value = "ovalueNum")
    float ovalueNum;
    @SerializedName(value = "ovalue0")
    String ovalue0;
    @SerializedName(value = "ovalue0Num")
    float ovalue0Num;
    /**
     * The six outcome strings are returned as text only; this class gives them no meaning and does
     * no parsing.
     */
    @SerializedName(value = "valueForType1")
    String valueForType1;
    @SerializedName(value = "valueForTypeX")
    String valueForTypeX;
    @SerializedName(value = "valueForType2")
    String valueForType2;
    @SerializedName(value = "value0ForType1")
    String value0ForType1;
    @SerializedName(value = "value0ForTypeX")
    String value0ForTypeX;
    @SerializedName(value = "value0ForType2")
    String value0ForType2;

    public String getOvalue() {
        return defaultValue(ovalue);
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public String getOvalue0() {
        return defaultValue(ovalue0);
    }

    public void setOvalue0(String ovalue0) {
        this.ovalue0 = ovalue0;
    }

    public float getOvalue0Num() {
        return ovalue0Num;
    }

    public float getOvalueNum() {
        return ovalueNum;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getValue0ForType1() {
        return defaultValue(value0ForType1);
    }

    public String getValue0ForType2() {
        return defaultValue(value0ForType2);
    }

    public String getValue0ForTypeX() {
        return defaultValue(value0ForTypeX);
    }

    public String getValueForType1() {
        return defaultValue(valueForType1);
    }

    public String getValueForType2() {
        return defaultValue(valueForType2);
    }

    public String getValueForTypeX() {
        return defaultValue(valueForTypeX);
    }

    /**
     * Same null-to-empty guard as in MaterialMatch.
     */
    private String defaultValue(String str) {
        return str == null ? "" : str;
    }
}
