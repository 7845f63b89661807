/*
 * Holds a football player's ability data read from JSON, with text ratings for att, cre, def, tac
 * and tec plus advantages, weaknesses, positions and a statistics time. Two helpers turn one of
 * these strings into a value for display: getDoubleData gives a fraction for charts, and
 * getDefaultData gives text with "-" for missing data.
 */
package com.galvarel.app.base.baselib.api.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 球员能力
 */
public class FootballPlayerAbility {


    /**
     * Every rating is kept as a String, and a missing key leaves it null, so use the helpers below
     * rather than parsing each one directly.
     */
    @SerializedName("advantages")
    public String advantages;
    @SerializedName("att")
    public String att;
    @SerializedName("cre")
    public String cre;
    @SerializedName("def")
    public String def;
    @SerializedName("positions")
    public String positions;
    @SerializedName("statisticsTime")
    public String statisticsTime;
    @SerializedName("tac")
    public String tac;
    @SerializedName("tec")
    public String tec;
    @SerializedName("weaknesses")
    public String weaknesses;

    /**
     * Divides the parsed number by 100, so "85" gives 0.85, while null or "" gives 0. Any other
     * text that Double.parseDouble cannot read throws NumberFormatException.
     */
    public double getDoubleData(String 比分) {
        if (!TextUtils.isEmpty(比分)) {
            return Double.parseDouble(比分) / 100;
        }
        return 0;
    }

    /**
     * Returns the argument unchanged unless it is null or empty, in which case it returns "-".
     */
    public String getDefaultData(String 比分) {
        if (!TextUtils.isEmpty(比分)) {
            return 比分;
        }
        return "-";
    }


    /**
     * Lists the JSON fields in their declared order, with each value quoted.
     */
    @Override
    public String toString() {
        return "FootballPlayerAbility{" +
                "advantages='" + advantages + '\'' +
                ", att='" + att + '\'' +
                ", cre='" + cre + '\'' +
                ", def='" + def + '\'' +
                ", positions='" + positions + '\'' +
                ", statisticsTime='" + statisticsTime + '\'' +
                ", tac='" + tac + '\'' +
                ", tec='" + tec + '\'' +
                ", weaknesses='" + weaknesses + '\'' +
                '}';
    }

}
