/*
 * One basketball player's line in a single match: team names, times, points, full and half-time
 * scores, and a match id, as public fields with no methods.
 */
package com.galvarel.app.base.baselib.api.data;

public class BasketBallPlayerMatch {

    public String homeTeamName;
    public String awayTeamName;
    public String matchTime;
    public String playerTime;
    public int points;
    public String homeTeamScore;
    public String awayTeamScore;
    public String homeTeamHalfTimeScore;
    public String awayTeamHalfTimeScore;
    public int matchId;
}
