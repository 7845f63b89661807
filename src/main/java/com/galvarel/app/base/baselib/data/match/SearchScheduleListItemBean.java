/*
 * Flat list-item model for a match found by search. It is filled either field by field through the
 * no-argument constructor, or from a MatchInfo whose string fields are turned into numbers. The
 * private fields have getters and no setters here. matchId, sportType and the two full team names
 * are public and can be written directly.
 */
package com.galvarel.app.base.baselib.data.match;

import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.StringParser;

public class SearchScheduleListItemBean {

    public int matchId;
    private String animUrl;
    private long matchTime;
    private String homeTeamName;
    private String awayTeamName;
    private int homeTeamScore;
    private int awayTeamScore;
    private int status;
    private int statusCode;
    private String roundType;
    private int ishot;
    private String hostTeamLogo;
    private String guestTeamLogo;
    private int hasTips;
    private int hasProphecy;
    private String anchorLogo;
    private String hasLive;
    private String leagueName;
    private String leagueLevelColor;
    private String jcRound;
    private int focus;
    private String odds;
    private long timePlayed;
    private String leagueColor;
    /**
     * The MatchInfo constructor doesn't set these two full names, so on that path they stay null
     * unless assigned afterwards.
     */
    public String guestTeamFullName;
    public String hostTeamFullName;
    public int sportType;

    public SearchScheduleListItemBean() {
    }

    /**
     * Copies twelve fields from info. Ids, scores, status and status code go through StringParser
     * into numbers; league name, team names and logos are copied as strings. Host maps to home and
     * guest to away. Every other field keeps its default, null for strings and 0 for numbers, so
     * getOdds() returns null and getFocus() returns 0. A null info throws NullPointerException at
     * the first getter call.
     */
    public SearchScheduleListItemBean(MatchInfo info) {
        this.matchId = StringParser.toInt(info.getMatchId());
        this.sportType = StringParser.toInt(info.getSportType());
        // matchTime is a long, so it goes through toLong rather than toInt.
        this.matchTime = StringParser.toLong(info.getMatchTime());
        this.leagueName = info.getLeagueName();
        this.homeTeamName = info.getHostTeamName();
        this.awayTeamName = info.getGuestTeamName();
        this.homeTeamScore = StringParser.toInt(info.getHostTeamScore());
        this.awayTeamScore = StringParser.toInt(info.getGuestTeamScore());
        this.hostTeamLogo = info.getHostTeamLogo();
        this.guestTeamLogo = info.getGuestTeamLogo();
        this.status = StringParser.toInt(info.getStatus());
        this.statusCode = StringParser.toInt(info.getStatusCode());
    }

    public int getMatchId() {
        return matchId;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRoundType() {
        return roundType;
    }

    public int getIshot() {
        return ishot;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public int getHasTips() {
        return hasTips;
    }

    public int getHasProphecy() {
        return hasProphecy;
    }

    public String getAnchorLogo() {
        return anchorLogo;
    }

    public String getHasLive() {
        return hasLive;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueLevelColor() {
        return leagueLevelColor;
    }

    public String getJcRound() {
        return jcRound;
    }

    public int getFocus() {
        return focus;
    }

    public String getOdds() {
        return odds;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public String getLeagueColor() {
        return leagueColor;
    }
}
