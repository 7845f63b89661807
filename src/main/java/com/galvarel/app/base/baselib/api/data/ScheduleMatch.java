/*
 * Holds one match of a schedule or results list: league, teams and their ranks, start date and
 * time, state, several scores, red cards, corners, and two kinds of rate text with their results.
 * Only the two asia rate strings, startDate and startTime have setters, so those are the values
 * code can rewrite in place; everything else is read-only here. Score types are mixed:
 * hostTeamScore, the normal scores and red cards are ints, while half scores and corners are
 * strings.
 */
package com.galvarel.app.base.baselib.api.data;

public class ScheduleMatch {

    private String asiaRateStr;
    private String asiaRate2ndStr;
    private String startDate;
    private String matchTime;
    private String startTime;
    private String leagueName;
    /**
     * matchId is a String here, while MatchPlanBean and MatchLineupItemBean keep it as an int, so
     * convert before comparing ids across these types.
     */
    private String matchId;
    private String hostTeamName;
    private String guestTeamName;
    private String asiaResult;
    private int matchState;
    private String dxRateStr;
    private String dxResult;
    /**
     * Ints default to 0, so through these fields an absent score cannot be told apart from a real
     * score of 0.
     */
    private int hostTeamNormalScore;
    private int guestTeamNormalScore;
    /**
     * Half scores are strings and may be null, unlike the int scores above.
     */
    private String hostTeamHalfScore;
    private String guestTeamHalfScore;
    private int hostTeamScore;
    private int guestTeamScore;
    private int hostRedCard;
    private int guestRedCard;
    /**
     * corners is one string and hostCorner and guestCorner are two more; nothing keeps the
     * combined value consistent with the two sides.
     */
    private String corners;
    private String hostCorner;
    private String guestCorner;
    private int hostTeamRank;
    private int guestTeamRank;

    public String getAsiaRateStr() {
        return asiaRateStr;
    }

    public void setAsiaRateStr(String asiaRateStr) {
        this.asiaRateStr = asiaRateStr;
    }

    public String getAsiaRate2ndStr() {
        return asiaRate2ndStr;
    }

    public void setAsiaRate2ndStr(String asiaRate2ndStr) {
        this.asiaRate2ndStr = asiaRate2ndStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getAsiaResult() {
        return asiaResult;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getDxRateStr() {
        return dxRateStr;
    }

    public String getDxResult() {
        return dxResult;
    }

    public int getHostTeamNormalScore() {
        return hostTeamNormalScore;
    }

    public int getGuestTeamNormalScore() {
        return guestTeamNormalScore;
    }

    public String getHostTeamHalfScore() {
        return hostTeamHalfScore;
    }

    public String getGuestTeamHalfScore() {
        return guestTeamHalfScore;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public int getHostRedCard() {
        return hostRedCard;
    }

    public int getGuestRedCard() {
        return guestRedCard;
    }

    public String getCorners() {
        return corners;
    }

    public String getHostCorner() {
        return hostCorner;
    }

    public String getGuestCorner() {
        return guestCorner;
    }

    public int getHostTeamRank() {
        return hostTeamRank;
    }

    public int getGuestTeamRank() {
        return guestTeamRank;
    }
}
