/*
 * Holds a basketball player's profile as mapped by Gson from the JSON keys in each
 * @SerializedName, plus two getters that format fields for display. Both getters read only the
 * stored strings and put a dash where a value is missing, so neither returns null or an empty
 * string.
 */
package com.galvarel.app.base.baselib.api.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BasketBallPlayerInfo {

    /**
     * Primitive numeric fields such as id, teamId, age and draftPick read 0 when their key is
     * missing, which cannot be told apart from a real zero.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("enPlayerName")
    public String enPlayerName;
    @SerializedName("cnPlayerName")
    public String cnPlayerName;
    @SerializedName("cnTeamName")
    public String cnTeamName;
    @SerializedName("enTeamName")
    public String enTeamName;
    @SerializedName("teamId")
    public long teamId;
    @SerializedName("playerLogo")
    public String playerLogo;
    @SerializedName("teamLogo")
    public String teamLogo;
    @SerializedName("age")
    public int age;
    @SerializedName("ballAge")
    public int ballAge;
    @SerializedName("birthdate")
    public String birthdate;
    @SerializedName("birthplace")
    public String birthplace;
    @SerializedName("college")
    public String college;
    @SerializedName("countryLogo")
    public String countryLogo;
    @SerializedName("nationality")
    public String nationality;
    @SerializedName("draftPick")
    public int draftPick;
    @SerializedName("draftRound")
    public int draftRound;
    @SerializedName("draftYear")
    public String draftYear;
    @SerializedName("position")
    public String position;
    @SerializedName("shirtNumber")
    public String shirtNumber;
    @SerializedName("height")
    public String height;
    @SerializedName("weight")
    public String weight;
    @SerializedName("highSchool")
    public String highSchool;
    @SerializedName("draftTeamName")
    public String draftTeamName;
    @SerializedName("marketvalue")
    public String marketvalue;
    @SerializedName("marketvalueUnit")
    public String marketvalueUnit;

    /**
     * 返回"身高cm/体重kg"文本，缺失项用"-"代替
     */
    public String getBodyHeightOrBodyWeight() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each side is handled on its own and its unit is always appended: height "206" with
        // weight null gives "206cm/-kg", and both missing give "-cm/-kg".
        if (!TextUtils.isEmpty(height)) {
            stringBuilder.append(height);
            stringBuilder.append("cm");
        } else {
            stringBuilder.append("-cm");
        }

        stringBuilder.append("/");

        if (!TextUtils.isEmpty(weight)) {
            stringBuilder.append(weight);
            stringBuilder.append("kg");
        } else {
            stringBuilder.append("-kg");
        }

        return stringBuilder.toString();
    }

    public String getSalary() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(marketvalue)) {
            stringBuilder.append(marketvalue);
        }
        // Checking the built length makes the unit depend on a non-empty value: "500" with unit
        // "M" gives "500M", while a unit with no value is dropped and the result falls to "-".
        if (stringBuilder.length() != 0 && !TextUtils.isEmpty(marketvalueUnit)) {
            stringBuilder.append(marketvalueUnit);
        }

        if (stringBuilder.length() == 0) {
            stringBuilder.append("-");
        }


        return stringBuilder.toString();
    }
}
