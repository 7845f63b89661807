/*
 * Holds one past match as read-only strings: time, league, host and guest team names and scores,
 * and four values named ovalue, ovalueForType1, ovalueForTypeX and ovalueForType2.
 */
package com.galvarel.app.base.baselib.api.entity;

public class HistoryMatchBean {

    private String matchTime;
    private String leagueName;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamScore;
    private String guestTeamScore;
    /**
     * Scores and these values stay strings, so they must be parsed before any arithmetic; an
     * absent value reads as null.
     */
    private String ovalueForType1;
    private String ovalue;
    private String ovalueForTypeX;
    private String ovalueForType2;

    public String getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getOvalueForType1() {
        return ovalueForType1;
    }

    public String getOvalue() {
        return ovalue;
    }

    public String getOvalueForTypeX() {
        return ovalueForTypeX;
    }

    public String getOvalueForType2() {
        return ovalueForType2;
    }
}
