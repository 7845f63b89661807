/*
 * Match snapshot that Gson deserializes from a large JSON object: team names and logos, scores,
 * league data, status, rates, weather and stream links. Fourteen getters exist, covering the ids,
 * teams, scores, league name, status, time, hasLive and lmtMode. The other fields are set by
 * reflection and are not read through this class.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

public class MatchData {

    /**
     * matchId and sportId are ints, so a JSON value outside int range or a non-numeric string
     * makes Gson throw during parsing.
     */
    @SerializedName("matchId")
    private int matchId;
    @SerializedName("sportId")
    private int sportId;
    /**
     * matchTime is kept exactly as sent; no format is assumed or parsed here.
     */
    @SerializedName("matchTime")
    private String matchTime;
    @SerializedName("matchStatus")
    private int matchStatus;
    @SerializedName("matchStatusDesc")
    private String matchStatusDesc;
    @SerializedName("leagueId")
    private int leagueId;
    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("enLeagueName")
    private String enLeagueName;
    @SerializedName("leagueNick")
    private String leagueNick;
    @SerializedName("enLeagueNick")
    private String enLeagueNick;
    @SerializedName("leagueLevelColor")
    private String leagueLevelColor;
    @SerializedName("leagueLogo")
    private String leagueLogo;
    @SerializedName("enHostTeamName")
    private String enHostTeamName;
    @SerializedName("enGuestTeamName")
    private String enGuestTeamName;
    @SerializedName("round")
    private String round;
    /**
     * For int fields, a missing key or a JSON null leaves 0, so a score of 0 cannot be told apart
     * from an absent score.
     */
    @SerializedName("hostTeamScore")
    private int hostTeamScore;
    @SerializedName("guestTeamScore")
    private int guestTeamScore;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("side")
    private String side;
    /**
     * hasVid, hasThird and hasLive are ints, not booleans, and their values are kept unchanged.
     */
    @SerializedName("hasVid")
    private int hasVid;
    @SerializedName("hasThird")
    private int hasThird;
    @SerializedName("seasonId")
    private int seasonId;
    /**
     * Rates, ranks, gameScore and temperature are strings, so numeric text is not converted and
     * the server's formatting is kept.
     */
    @SerializedName("asiaRate")
    private String asiaRate;
    @SerializedName("dxRate")
    private String dxRate;
    @SerializedName("focus")
    private int focus;
    @SerializedName("timePlayed")
    private int timePlayed;
    @SerializedName("gameScore")
    private String gameScore;
    @SerializedName("roomId")
    private String roomId;
    @SerializedName("temperature")
    private String temperature;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("hostTeamNormalScore")
    private int hostTeamNormalScore;
    @SerializedName("guestTeamNormalScore")
    private int guestTeamNormalScore;
    @SerializedName("guestGameScore")
    private String guestGameScore;
    @SerializedName("hostGameScore")
    private String hostGameScore;
    @SerializedName("lmtMode")
    private int lmtMode;
    @SerializedName("hasLive")
    private int hasLive;
    @SerializedName("hostHalfScore")
    private int hostHalfScore;
    @SerializedName("guestHalfScore")
    private int guestHalfScore;
    @SerializedName("hostRank")
    private String hostRank;
    @SerializedName("guestRank")
    private String guestRank;
    @SerializedName("asiaHalfRate")
    private String asiaHalfRate;
    @SerializedName("dxHalfRate")
    private String dxHalfRate;
    @SerializedName("weather")
    private String weather;
    @SerializedName("weatherDesc")
    private String weatherDesc;
    /**
     * matchStatusCode is a second status value stored beside matchStatus; only matchStatus has a
     * getter.
     */
    @SerializedName("matchStatusCode")
    private int matchStatusCode;
    @SerializedName("guestCurrentDisk")
    private String guestCurrentDisk;
    @SerializedName("hostCurrentDisk")
    private String hostCurrentDisk;
    @SerializedName("hostTeamId")
    private int hostTeamId;
    @SerializedName("guestTeamId")
    private int guestTeamId;
    @SerializedName("thumbVid")
    private String thumbVid;
    @SerializedName("hostTeamLogo")
    private String hostTeamLogo;
    @SerializedName("guestTeamLogo")
    private String guestTeamLogo;
    /**
     * The names and logos ending in 2 are separate JSON keys, stored beside the plain ones with
     * nothing in this class linking the two sets.
     */
    @SerializedName("hostTeamName2")
    private String hostTeamName2;
    @SerializedName("guestTeamName2")
    private String guestTeamName2;
    @SerializedName("enHostTeamName2")
    private String enHostTeamName2;
    @SerializedName("enGuestTeamName2")
    private String enGuestTeamName2;
    @SerializedName("hostTeamLogo2")
    private String hostTeamLogo2;
    @SerializedName("guestTeamLogo2")
    private String guestTeamLogo2;
    @SerializedName("vid")
    private String vid;
    @SerializedName("liveFlvUrl")
    private String liveFlvUrl;
    @SerializedName("liveM3u8Url")
    private String liveM3u8Url;
    @SerializedName("thumb1")
    private String thumb1;
    /**
     * Declared as Object, so Gson maps whatever JSON arrives to its default types: a String, a
     * Double, a Boolean, a List or a LinkedTreeMap.
     */
    @SerializedName("animUrl")
    private Object animUrl;

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getMatchId() {
        return matchId;
    }

    /**
     * matchStatus is returned as a plain int and matchStatusDesc separately; the class keeps no
     * rule tying the two together.
     */
    public int getMatchStatus() {
        return matchStatus;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public int getSportId() {
        return sportId;
    }

    /**
     * Returns the raw hasLive number; nothing here maps it to true or false.
     */
    public int getHasLive() {
        return hasLive;
    }

    /**
     * Returns lmtMode unchanged, or 0 when the key was missing.
     */
    public int getLmtMode() {
        return lmtMode;
    }
}
