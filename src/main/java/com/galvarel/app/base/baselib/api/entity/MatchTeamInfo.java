/*
 * Describes one match from both teams' sides. It holds ids, names, logos and Len4 names for host
 * and guest, plus league, season and time. It also carries full, half and normal scores, corner
 * texts, result strings, and odds in a nested RateDetail. In RateDetail, Gson's @SerializedName
 * reads the JSON keys "1" and "3" into fields, and each odds entry is a WanfaBean. All three
 * classes are Serializable, so the whole object graph can be written to a Java object stream.
 */
package com.galvarel.app.base.baselib.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchTeamInfo implements Serializable {

    private String matchId;
    private String leagueId;
    /**
     * asiaRate is write-only: setAsiaRate stores it, and no method of this class reads it back.
     */
    private String asiaRate;
    private String hostTeamId;
    private String hostTeamName;
    private String hostTeamLogo;
    private String guestTeamId;
    private String guestTeamName;
    private String guestTeamLogo;
    private String seasonId;
    private String hostTeamNameLen4;
    private String guestTeamNameLen4;
    private String leagueName;
    private String matchTime;
    /**
     * timeInterval only has a getter; like matchTime, it is a String and is not parsed here.
     */
    private String timeInterval;
    private String hostTeamScore;
    private String guestTeamScore;
    private String hostTeamHalfScore;
    private String guestTeamHalfScore;
    private RateDetail rateDetail;
    private String dxResult;
    private String asiaResult;
    private String corners;
    private String hostCornerStr;
    private String guestCornerStr;
    /**
     * A second score pair kept alongside hostTeamScore and guestTeamScore; overTime below is a
     * primitive boolean, false when absent.
     */
    private String hostTeamNormalScore;
    private String guestTeamNormalScore;
    private boolean overTime;
    /**
     * result is write-only: setResult stores an int that is 0 until set, and no getter exists.
     */
    private int result;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setAsiaRate(String asiaRate) {
        this.asiaRate = asiaRate;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(String hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getHostTeamNameLen4() {
        return hostTeamNameLen4;
    }

    public String getGuestTeamNameLen4() {
        return guestTeamNameLen4;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamHalfScore() {
        return hostTeamHalfScore;
    }

    public String getGuestTeamHalfScore() {
        return guestTeamHalfScore;
    }

    public RateDetail getRateDetail() {
        return rateDetail;
    }

    public String getDxResult() {
        return dxResult;
    }

    public String getAsiaResult() {
        return asiaResult;
    }

    public String getCorners() {
        return corners;
    }

    public String getHostCornerStr() {
        return hostCornerStr;
    }

    public String getGuestCornerStr() {
        return guestCornerStr;
    }

    public String getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public String getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Maps the JSON keys "1" and "3" onto fields, since Java names cannot start with a digit; Gson
     * skips any other numeric key because no field is annotated for it.
     */
    public static class RateDetail implements Serializable {

        @SerializedName("1")
        private WanfaBean _$1;
        @SerializedName("3")
        private WanfaBean _$3;

        /**
         * Either getter returns null when its key was missing from the JSON, so check it before
         * reading the odds values.
         */
        public WanfaBean get_$1() {
            return _$1;
        }

        public WanfaBean get_$3() {
            return _$3;
        }
    }

    /**
     * One odds entry: an int typeId plus four strings; only ovalueNum and ovalue0Slash have
     * setters, so those two can be rewritten after parsing.
     */
    public static class WanfaBean implements Serializable {

        /**
         * typeId is a primitive int and reads 0 when the JSON omits it.
         */
        private int typeId;
        private String ovalueNum;
        private String ovalue0Slash;
        private String ovalue0Num;
        private String ovalue0;

        public int getTypeId() {
            return typeId;
        }

        public String getOvalueNum() {
            return ovalueNum;
        }

        public void setOvalueNum(String ovalueNum) {
            this.ovalueNum = ovalueNum;
        }

        public String getOvalue0Slash() {
            return ovalue0Slash;
        }

        public void setOvalue0Slash(String ovalue0Slash) {
            this.ovalue0Slash = ovalue0Slash;
        }

        public String getOvalue0Num() {
            return ovalue0Num;
        }

        public String getOvalue0() {
            return ovalue0;
        }
    }
}
