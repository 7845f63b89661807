/*
 * Holds one season row of a basketball player's career statistics, mapped by Gson from the JSON
 * keys named in each @SerializedName, and serves as one entry in a multi-type list through
 * getItemType. Counting stats arrive as strings and are passed through untouched, while score and
 * playerTime are floats. Three helper getters turn raw fields into display text: a shortened
 * season label, and team and tournament names that prefer Chinese over English.
 */
package com.galvarel.app.base.baselib.api.data;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class BasketBallPlayerCareerStat implements MultiItemEntity {

    @SerializedName("seasonId")
    public int seasonId;
    @SerializedName("seasonName")
    public String seasonName;
    @SerializedName("enTeamName")
    public String enTeamName;
    @SerializedName("cnTeamName")
    public String cnTeamName;
    @SerializedName("teamLogo")
    public String teamLogo;
    @SerializedName("teamId")
    public int teamId;
    @SerializedName("cnTournamentName")
    public String cnTournamentName;
    @SerializedName("enTournamentName")
    public String enTournamentName;
    @SerializedName("tournamentId")
    public int tournamentId;
    @SerializedName("playerCount")
    public String playerCount;
    @SerializedName("firstCount")
    public String firstCount;
    @SerializedName("firstLineup")
    public int firstLineup;
    /**
     * Unlike the string counting stats below, these two are primitive floats, so a missing key
     * leaves 0.0 rather than null.
     */
    @SerializedName("score")
    public float score;
    @SerializedName("playerTime")
    public float playerTime;
    @SerializedName("goals")
    public String goals;
    @SerializedName("assists")
    public String assists;
    @SerializedName("yellowCards")
    public String yellowCards;
    @SerializedName("redCards")
    public String redCards;
    @SerializedName("steals")
    public String steals;
    @SerializedName("points")
    public String points;
    @SerializedName("rebounds")
    public String rebounds;
    @SerializedName("turnovers")
    public String turnovers;
    @SerializedName("blocks")
    public String blocks;
    @SerializedName("plusMinus")
    public String plusMinus;
    @SerializedName("personalFouls")
    public String personalFouls;

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSeasonName() {
        if (!TextUtils.isEmpty(seasonName)) {
            if (seasonName.contains("-")) {
                // Only the first two pieces are kept and the second keeps at most its last two
                // characters, so "2019-2020" and "2019-20" show as "2019-20"; a null or empty
                // name shows as "-".
                String[] s = seasonName.split("-", -1);
                // The -1 limit keeps a trailing empty piece, so s[1] exists whenever a dash is
                // present: "2019-" comes back as "2019-" and "-2020" as "-20".
                return s[0] + "-" + s[1].substring(Math.max(0, s[1].length() - 2));
            } else {
                return seasonName;
            }
        } else {
            return "-";
        }
    }

    /**
     * A null or empty Chinese name falls through to English; e.g. cn null and en "Team A" gives
     * "Team A", and both empty give "", never null.
     */
    public String getTeamName() {
        if (!TextUtils.isEmpty(cnTeamName)) {
            return cnTeamName;
        } else if (!TextUtils.isEmpty(enTeamName)) {
            return enTeamName;
        } else {
            return "";
        }
    }

    public String getTournamentName() {
        if (!TextUtils.isEmpty(cnTournamentName)) {
            return cnTournamentName;
        } else if (!TextUtils.isEmpty(enTournamentName)) {
            return enTournamentName;
        } else {
            return "";
        }
    }
}
