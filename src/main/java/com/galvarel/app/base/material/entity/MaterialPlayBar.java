/*
 * Bar data with two sets of values, a win set and a response set; the inherited type chooses which
 * set the BarInfo getters return. Type 1 selects the response set, and any other value, including
 * the default 0, selects the win set. The overrides never read the inherited name, content,
 * percent or percentName fields, while color and background point still come from BarInfo.
 */
package com.galvarel.app.base.material.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class MaterialPlayBar extends BarInfo {
    /**
     * winName : 主胜
     * winPercent : 50
     * winRate : 50%
     * winCount : 5场
     * responseName : 让1球主胜
     * responsePercent : 10
     * responseRate : 10%
     * responseCount : 0场
     */

    @SerializedName(value = "winName")
    private String winName;
    @SerializedName(value = "winPercent")
    private float winPercent;
    @SerializedName(value = "winRate")
    private String winRate;
    @SerializedName(value = "winCount")
    private String winCount;
    @SerializedName(value = "responseName")
    private String responseName;
    @SerializedName(value = "responsePercent")
    private float responsePercent;
    @SerializedName(value = "responseRate")
    private String responseRate;
    @SerializedName(value = "responseCount")
    private String responseCount;

    /**
     * A null or empty rate gives "0" with no percent sign; otherwise the stored text comes back
     * unchanged.
     */
    public String getResponseRate() {
        return TextUtils.isEmpty(responseRate) ? "0" : responseRate;
    }

    public void setResponseRate(String responseRate) {
        this.responseRate = responseRate;
    }

    /**
     * Same rule as the response rate: "" or null gives "0", and "50%" stays "50%".
     */
    public String getWinRate() {
        return TextUtils.isEmpty(winRate) ? "0" : winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public float getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(float winPercent) {
        this.winPercent = winPercent;
    }

    public float getResponsePercent() {
        return responsePercent;
    }

    public void setResponsePercent(float responsePercent) {
        this.responsePercent = responsePercent;
    }

    public String getWinName() {
        return DefaultV.stringV(winName);
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }

    public String getResponseName() {
        return DefaultV.stringV(responseName);
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    /**
     * Appends 场 to the count: "5" gives "5场", while null or "" gives "0场".
     */
    public String getWinCount() {
        return (TextUtils.isEmpty(winCount) ? "0" : winCount) + "场";
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public String getResponseCount() {
        return (TextUtils.isEmpty(responseCount) ? "0" : responseCount) + "场";
    }

    public void setResponseCount(String responseCount) {
        this.responseCount = responseCount;
    }

    /**
     * Example: type 1 with responseCount "0" returns "0场"; type 2 with winCount "5" returns "5场".
     */
    @Override
    public String getContent() {
        if (type == 1)
            return getResponseCount();
        else
            return getWinCount();
    }

    @Override
    public String getName() {
        if (type == 1)
            return getResponseName();
        else
            return getWinName();
    }

    @Override
    public String getPercentName() {
        if (type == 1)
            return getResponseRate();
        else
            return getWinRate();
    }

    /**
     * Primitive floats default to 0 when absent from JSON, so a missing percent gives an empty bar
     * rather than an error.
     */
    @Override
    public float getPercent() {
        if (type == 1)
            return getResponsePercent();
        else
            return getWinPercent();
    }
}
