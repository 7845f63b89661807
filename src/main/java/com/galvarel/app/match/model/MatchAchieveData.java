/*
 * Gson-mapped pairing of an achievement type code with a resource id, set through its only
 * constructor or through the setters.
 */
package com.galvarel.app.match.model;

import com.google.gson.annotations.SerializedName;

public class MatchAchieveData {
    /**
     * 成就类型
     */
    @SerializedName("achieveType")
    private int achieveType;

    @SerializedName("resId")
    private int resId;

    public int getAchieveType() {
        return achieveType;
    }

    public void setAchieveType(int achieveType) {
        this.achieveType = achieveType;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * The only constructor takes both values, and there is no no-argument form.
     */
    public MatchAchieveData(int achieveType, int resId) {
        this.achieveType = achieveType;
        this.resId = resId;
    }
}
