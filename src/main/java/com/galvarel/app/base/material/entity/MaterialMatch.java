/*
 * Gson model of one match in a material list: ids, start time, league and team names, logos and
 * ranks, a list of OddsBean entries and a selection flag for the UI. Getters replace null strings
 * with "" and null odds with an empty list, so callers need no null checks. seasonId, leagueId,
 * the team ids, the English names, the logos, type, round and hasTips have no accessor and are
 * package-private, so only code in this package reads them.
 */
package com.galvarel.app.base.material.entity;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class MaterialMatch {


    /**
     * matchId : 423490
     * matchTime : 1550161200
     * seasonId : 40373
     * leagueId : 132
     * leagueName : 日职乙
     * leagueColor : 0XFF078CE2
     * hostTeamName : 大阪钢巴
     * guestTeamName :
     * matchState : 0
     * playState : 0
     * hostTeamRedCard : 0
     * hostTeamYellowCard : 0
     * guestTeamRedCard : 0
     * guestTeamYellowCard : 0
     * sportType : 1
     * informationCount : 1
     * odds : [{"matchId":423490,"typeId":1,"ovalue":"0.78|2.4|2.35","ovalueNum":0.46,"ovalue0":"1","ovalue0Num":0.46,"valueForType1":"1","valueForTypeX":"2","valueForType2":"0","value0ForType1":"1","value0ForTypeX":"2","value0ForType2":"0"},{"matchId":423490,"typeId":2,"ovalue":"0.82|1.5|2.25","ovalueNum":0.48,"ovalue0":"1|2","ovalue0Num":0.48,"valueForType1":"1","valueForTypeX":"0","valueForType2":"2","value0ForType1":"1","value0ForTypeX":"0","value0ForType2":"2"},{"matchId":423490,"typeId":3,"ovalue":"0.75|1.8|1.55","ovalueNum":0.48,"ovalue0":"2","ovalue0Num":0.48,"valueForType1":"0","valueForTypeX":"1","valueForType2":"2","value0ForType1":"0","value0ForTypeX":"1","value0ForType2":"2"}]
     * matchGid : FT2019022714595500000
     * hostTeamRank : 3
     * guestTeamRank : 4
     */
    @SerializedName(value = "matchId")
    int matchId;
    @SerializedName(value = "matchTime")
    long matchTime;
    @SerializedName(value = "seasonId")
    int seasonId;
    @SerializedName(value = "leagueId")
    int leagueId;
    @SerializedName(value = "leagueName")
    String leagueName;
    @SerializedName(value = "leagueColor")
    String leagueColor;
    @SerializedName(value = "hostTeamName")
    String hostTeamName;
    @SerializedName(value = "guestTeamName")
    String guestTeamName;
    @SerializedName(value = "sportType")
    int sportType;
    @SerializedName(value = "leagueLogo")
    String leagueLogo;
    @SerializedName(value = "informationCount")
    int informationCount;
    @SerializedName(value = "hostTeamLogo")
    String hostTeamLogo;
    @SerializedName(value = "guestTeamLogo")
    String guestTeamLogo;
    /**
     * Ranks are strings, so "3" rather than 3 comes back, and an absent rank gives "".
     */
    @SerializedName(value = "hostTeamRank")
    String hostTeamRank;
    @SerializedName(value = "guestTeamRank")
    String guestTeamRank;
    /**
     * Entries keep the order of the JSON array.
     */
    @SerializedName(value = "odds")
    List<OddsBean> odds;
    /**
     * Can be read from JSON under "isSelected" and later changed by setSelected, so it carries
     * both server and UI state.
     */
    @SerializedName(value = "isSelected")
    private boolean isSelected;
    @SerializedName("jcRound")
    private String jcRound;
    /**
     * hostTeamId : 990106346
     * guestTeamId : 977214046
     * enLeagueName : Europe League
     * enHostTeamName : AS Roma
     * enGuestTeamName : Villarreal
     */


    @SerializedName(value = "hostTeamId")
    int hostTeamId;
    @SerializedName(value = "guestTeamId")
    int guestTeamId;
    @SerializedName(value = "enLeagueName")
    String enLeagueName;
    @SerializedName(value = "enHostTeamName")
    String enHostTeamName;
    @SerializedName(value = "enGuestTeamName")
    String enGuestTeamName;

    /**
     * type : 3
     * dateHint : 明天
     * round : 5
     * hasTips : false
     */
    @SerializedName(value = "type")
    int type;
    @SerializedName(value = "dateHint")
    private String dateHint;
    @SerializedName(value = "round")
    String round;
    @SerializedName(value = "hasTips")
    String hasTips;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getGuestTeamName() {
        return defaultValue(guestTeamName);
    }

    public String getHostTeamName() {
        return defaultValue(hostTeamName);
    }

    public int getInformationCount() {
        return informationCount;
    }

    public String getLeagueColor() {
        return defaultValue(leagueColor);
    }

    public String getLeagueName() {
        return defaultValue(leagueName);
    }

    public int getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    /**
     * When odds is absent, a fresh empty list is returned on each call and not stored, so adding
     * to it changes nothing here; when present the stored list itself is returned and edits to it
     * stick.
     */
    public List<OddsBean> getOdds() {
        return odds == null ? new ArrayList<>() : odds;
    }

    public int getSportType() {
        return sportType;
    }

    public String getHostTeamRank() {
        return defaultValue(hostTeamRank);
    }

    public String getGuestTeamRank() {
        return defaultValue(guestTeamRank);
    }

    /**
     * Local null-to-empty guard; some getters in this class use DefaultV.stringV instead, and each
     * getter keeps its own helper.
     */
    private String defaultValue(String str) {
        return str == null ? "" : str;
    }

    public String getDateHint() {
        return DefaultV.stringV(dateHint);
    }

    /**
     * dateHint can be replaced after parsing, unlike most fields here, which have getters only.
     */
    public void setDateHint(String dateHint) {
        this.dateHint = dateHint;
    }

    public String getJcRound() {
        return DefaultV.stringV(jcRound);
    }
}
