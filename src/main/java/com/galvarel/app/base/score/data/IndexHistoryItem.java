/*
 * Gson-mapped row of an odds history: the two teams with their ids, names and scores, the league,
 * the match id and time, the result and several odds value strings. Each string field is read back
 * through DefaultV.stringV. A row can also nest a whole IndexHistoryData, which in turn lists
 * IndexHistoryItem rows, so the structure can repeat at more than one level.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class IndexHistoryItem {

    @SerializedName("guestTeamId")
    private String guestTeamId;
    @SerializedName("guestTeamName")
    private String guestTeamName;
    /**
     * Scores and times are kept as strings, exactly as received, and are not parsed here.
     */
    @SerializedName("guestTeamScore")
    private String guestTeamScore;
    @SerializedName("hostTeamId")
    private String hostTeamId;
    @SerializedName("hostTeamName")
    private String hostTeamName;
    @SerializedName("hostTeamScore")
    private String hostTeamScore;
    @SerializedName("leagueId")
    private String leagueId;
    @SerializedName("leagueName")
    private String leagueName;
    @SerializedName("matchId")
    private String matchId;
    /**
     * Kept as the raw string from the JSON, unlike HotMatchScoreBean, which reads a long match
     * time.
     */
    @SerializedName("matchTime")
    private String matchTime;
    /**
     * ovalue and the three ovalueForType fields hold odds value strings from separate JSON keys;
     * their getters apply the same DefaultV.stringV handling.
     */
    @SerializedName("ovalue")
    private String ovalue;
    /**
     * Stored as received; no result codes are checked or mapped in this class.
     */
    @SerializedName("result")
    private String result;
    @SerializedName("ovalueForType1")
    private String ovalueForType1;
    @SerializedName("ovalueForType2")
    private String ovalueForType2;
    @SerializedName("ovalueForTypeX")
    private String ovalueForTypeX;
    /**
     * The nested history of this row; it is returned without any default, so it is null when the
     * key is absent.
     */
    @SerializedName("indexHistory")
    private IndexHistoryData indexHistory;

    public String getGuestTeamId() {
        return DefaultV.stringV(guestTeamId);
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getGuestTeamName() {
        return DefaultV.stringV(guestTeamName);
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamScore() {
        return DefaultV.stringV(guestTeamScore);
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getHostTeamId() {
        return DefaultV.stringV(hostTeamId);
    }

    public void setHostTeamId(String hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public String getHostTeamName() {
        return DefaultV.stringV(hostTeamName);
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getHostTeamScore() {
        return DefaultV.stringV(hostTeamScore);
    }

    public void setHostTeamScore(String hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public String getLeagueId() {
        return DefaultV.stringV(leagueId);
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return DefaultV.stringV(leagueName);
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getMatchId() {
        return DefaultV.stringV(matchId);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchTime() {
        return DefaultV.stringV(matchTime);
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getOvalue() {
        return DefaultV.stringV(ovalue);
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public String getResult() {
        return DefaultV.stringV(result);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOvalueForType1() {
        return DefaultV.stringV(ovalueForType1);
    }

    public void setOvalueForType1(String ovalueForType1) {
        this.ovalueForType1 = ovalueForType1;
    }

    public String getOvalueForType2() {
        return DefaultV.stringV(ovalueForType2);
    }

    public void setOvalueForType2(String ovalueForType2) {
        this.ovalueForType2 = ovalueForType2;
    }

    public String getOvalueForTypeX() {
        return DefaultV.stringV(ovalueForTypeX);
    }

    public void setOvalueForTypeX(String ovalueForTypeX) {
        this.ovalueForTypeX = ovalueForTypeX;
    }

    /**
     * Unlike the string getters, this returns the raw field, so callers must handle null.
     */
    public IndexHistoryData getIndexHistory() {
        return indexHistory;
    }

    public void setIndexHistory(IndexHistoryData indexHistory) {
        this.indexHistory = indexHistory;
    }
}
