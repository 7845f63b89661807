/*
 * Holds one match of a schedule list: league, teams in several name variants, scores, status,
 * timing, odds, period scores and feature flags. Nearly all fields are public, and the accessors
 * read and write those same fields, so a change through either path is seen by both. The derived
 * helpers compare status against ConstantStatusCode values, test statusCode for extra time, check
 * the lmtMode and hasLive flags, and fall back between colour fields and between league-name
 * fields. initLegelColor must run before leagueColor is read for its fallback to apply, and
 * getFirstChar needs a non-empty league name.
 */
package com.galvarel.app.base.baselib.data.match;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;

public class MatchScheduleListItemBean {

    public int leagueId;
    public int sportType;
    public String leagueName;
    public String tcLeagueName;
    public String enLeagueName;
    public int matchId;
    public long matchTime;
    public int hostTeamId;
    public String hostTeamName;
    public String tcHostTeamName;
    public String enHostTeamName;
    public int guestTeamId;
    public String guestTeamName;
    public String tcGuestTeamName;
    public String enGuestTeamName;
    public int hostTeamScore;
    public int guestTeamScore;
    public int hostHalfScore;
    public int guestHalfScore;
    public int seasonId;
    /**
     * lmtMode equal to 1 is what isHasAnimLive reports as true; any other value gives false.
     */
    public int lmtMode;
    /**
     * hasLive equal to 1 makes isHasVideoLive true; hasLiveSearch further down is a separate
     * string field and does not affect it.
     */
    public int hasLive;
    public int hasVid;
    /**
     * status is the state tested by isPlaying, isWaiting and isFinished, while statusCode is
     * tested by isOverTime; the two are stored and set independently.
     */
    public int status;
    public int statusCode;
    public String statusLable;
    public long timePlayed;
    /**
     * May arrive empty; initLegelColor then copies leagueLevelColor into it.
     */
    public String leagueColor;
    public String leagueLevelColor;
    public String hostTeamLogo;
    public String guestTeamLogo;
    public long hostTeamScoreEndTime;
    public long guestTeamScoreEndTime;
    public int hostCurrentDisk;
    public int guestCurrentDisk;
    public int groupId;
    public String gameScore;
    public String hostGameScore;
    public String guestGameScore;
    public int hostCorner;
    public int guestCorner;
    public int side;
    public int peopleNum;
    public String round;
    public int homeTeamNormalScore;
    public int awayTeamNormalScore;
    public String hostTeamRank;
    public String guestTeamRank;
    public boolean hostTeamShow;
    public boolean guestTeamShow;
    public float asiaRate;
    public int focus;
    public MatchScheduleTodayPeriodBean period;
    public MatchScheduleTodayStatsResponseItemBean penalty;
    public MatchOddsBean odds;
    public int hasNews;
    public int hasTips;
    public int hasAnchor;
    public int hasHot;
    public String fontColor;
    public int level;
    public String jcRound;
    public String anchorImg;
    public MatchScheduleIncrementBean incrementBean;
    /**
     * hotValue is the only private field here and is reached only through getHotValue and
     * setHotValue; the long constructor does not set it, so it starts at 0.
     */
    private int hotValue;
    public String animUrl;
    public String hostTeamFullName;
    public String guestTeamFullName;
    public String searchOdds;
    /**
     * Set by setAllLeagueName; getAllLeagueName falls back to leagueName while this is null or
     * empty.
     */
    public String allLeagueName;
    public String leagueLogo;
    public String hasLiveSearch;
    public long updateTimestamp;
    public boolean isScorePush;
    public boolean isOddsPush;
    public MatchEventBean matchEventBean;
    public String anchorId;

    /**
     * Leaves every object field null and every number 0 or false.
     */
    public MatchScheduleListItemBean() {
    }

    /**
     * Assigns the fields in declaration order up to incrementBean; hotValue, animUrl, the two full
     * team names, searchOdds, allLeagueName, leagueLogo, hasLiveSearch, updateTimestamp,
     * isScorePush, isOddsPush, matchEventBean and anchorId are not parameters and keep their
     * defaults.
     */
    public MatchScheduleListItemBean(int leagueId, int sportType, String leagueName, String tcLeagueName, String enLeagueName, int matchId, long matchTime, int hostTeamId, String hostTeamName, String tcHostTeamName, String enHostTeamName, int guestTeamId, String guestTeamName, String tcGuestTeamName, String enGuestTeamName, int hostTeamScore, int guestTeamScore, int hostHalfScore, int guestHalfScore, int seasonId, int lmtMode, int hasLive, int hasVid, int status, int statusCode, String statusLable, long timePlayed, String leagueColor, String leagueLevelColor, String hostTeamLogo, String guestTeamLogo, long hostTeamScoreEndTime, long guestTeamScoreEndTime, int hostCurrentDisk, int guestCurrentDisk, int groupId, String gameScore, String hostGameScore, String guestGameScore, int hostCorner, int guestCorner, int side, int peopleNum, String round, int homeTeamNormalScore, int awayTeamNormalScore, String hostTeamRank, String guestTeamRank, boolean hostTeamShow, boolean guestTeamShow, float asiaRate, int focus, MatchScheduleTodayPeriodBean period, MatchScheduleTodayStatsResponseItemBean penalty, MatchOddsBean odds, int hasNews, int hasTips, int hasAnchor, int hasHot, String fontColor, int level, String jcRound, String anchorImg, MatchScheduleIncrementBean incrementBean) {
        this.leagueId = leagueId;
        this.sportType = sportType;
        this.leagueName = leagueName;
        this.tcLeagueName = tcLeagueName;
        this.enLeagueName = enLeagueName;
        this.matchId = matchId;
        this.matchTime = matchTime;
        this.hostTeamId = hostTeamId;
        this.hostTeamName = hostTeamName;
        this.tcHostTeamName = tcHostTeamName;
        this.enHostTeamName = enHostTeamName;
        this.guestTeamId = guestTeamId;
        this.guestTeamName = guestTeamName;
        this.tcGuestTeamName = tcGuestTeamName;
        this.enGuestTeamName = enGuestTeamName;
        this.hostTeamScore = hostTeamScore;
        this.guestTeamScore = guestTeamScore;
        this.hostHalfScore = hostHalfScore;
        this.guestHalfScore = guestHalfScore;
        this.seasonId = seasonId;
        this.lmtMode = lmtMode;
        this.hasLive = hasLive;
        this.hasVid = hasVid;
        this.status = status;
        this.statusCode = statusCode;
        this.statusLable = statusLable;
        this.timePlayed = timePlayed;
        this.leagueColor = leagueColor;
        this.leagueLevelColor = leagueLevelColor;
        this.hostTeamLogo = hostTeamLogo;
        this.guestTeamLogo = guestTeamLogo;
        this.hostTeamScoreEndTime = hostTeamScoreEndTime;
        this.guestTeamScoreEndTime = guestTeamScoreEndTime;
        this.hostCurrentDisk = hostCurrentDisk;
        this.guestCurrentDisk = guestCurrentDisk;
        this.groupId = groupId;
        this.gameScore = gameScore;
        this.hostGameScore = hostGameScore;
        this.guestGameScore = guestGameScore;
        this.hostCorner = hostCorner;
        this.guestCorner = guestCorner;
        this.side = side;
        this.peopleNum = peopleNum;
        this.round = round;
        this.homeTeamNormalScore = homeTeamNormalScore;
        this.awayTeamNormalScore = awayTeamNormalScore;
        this.hostTeamRank = hostTeamRank;
        this.guestTeamRank = guestTeamRank;
        this.hostTeamShow = hostTeamShow;
        this.guestTeamShow = guestTeamShow;
        this.asiaRate = asiaRate;
        this.focus = focus;
        this.period = period;
        this.penalty = penalty;
        this.odds = odds;
        this.hasNews = hasNews;
        this.hasTips = hasTips;
        this.hasAnchor = hasAnchor;
        this.hasHot = hasHot;
        this.fontColor = fontColor;
        this.level = level;
        this.jcRound = jcRound;
        this.anchorImg = anchorImg;
        this.incrementBean = incrementBean;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getGameScore() {
        return gameScore;
    }

    public String getGuestGameScore() {
        return guestGameScore;
    }

    public void setGuestGameScore(String guestGameScore) {
        this.guestGameScore = guestGameScore;
    }

    public String getHostGameScore() {
        return hostGameScore;
    }

    public void setHostGameScore(String hostGameScore) {
        this.hostGameScore = hostGameScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public int getHostHalfScore() {
        return hostHalfScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    /**
     * Scores, current disks, status, status code, label, side, time played and focus all have
     * setters, so these values can be updated in place on an existing item.
     */
    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public int getGuestCurrentDisk() {
        return guestCurrentDisk;
    }

    public void setGuestCurrentDisk(int guestCurrentDisk) {
        this.guestCurrentDisk = guestCurrentDisk;
    }

    public int getHostCurrentDisk() {
        return hostCurrentDisk;
    }

    public void setHostCurrentDisk(int hostCurrentDisk) {
        this.hostCurrentDisk = hostCurrentDisk;
    }

    public int getSportType() {
        return sportType;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusLable() {
        return statusLable;
    }

    public void setStatusLable(String statusLable) {
        this.statusLable = statusLable;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

    public MatchScheduleTodayStatsResponseItemBean getPenalty() {
        return penalty;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public String getJcRound() {
        return jcRound;
    }

    /**
     * True only when status equals ConstantStatusCode.GOING; a match whose statusCode is an
     * extra-time code but whose status is something else still reads false here.
     */
    public boolean isPlaying() {
        return status == ConstantStatusCode.GOING;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    /**
     * True only when status equals ConstantStatusCode.UNCOMING.
     */
    public boolean isWaiting() {
        return status == ConstantStatusCode.UNCOMING;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getLeagueColor() {
        return leagueColor;
    }

    public int getHasTips() {
        return hasTips;
    }

    public int getHasHot() {
        return hasHot;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    /**
     * Only the value 1 counts; 0, 2 or any other number gives false.
     */
    public boolean isHasVideoLive() {
        return hasLive == 1;
    }

    public boolean isHasAnimLive() {
        return lmtMode == 1;
    }

    public String getTcLeagueName() {
        return tcLeagueName;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public MatchScheduleTodayPeriodBean getPeriod() {
        return period;
    }

    /**
     * True only when status equals ConstantStatusCode.FINISH; isPlaying, isWaiting and isFinished
     * can all be false for a status matching none of the three.
     */
    public boolean isFinished() {
        return status == ConstantStatusCode.FINISH;
    }

    /**
     * Reads statusCode, not status, and returns true for exactly the nine listed codes; every
     * other code gives false.
     */
    public boolean isOverTime() {
        // extra time or penalty shoot-out
        switch (statusCode) {
            case ConstantStatusCode.SC_20:
            case ConstantStatusCode.SC_21:
            case ConstantStatusCode.SC_22:
            case ConstantStatusCode.SC_25:
            case ConstantStatusCode.SC_32:
            case ConstantStatusCode.SC_33:
            case ConstantStatusCode.SC_34:
            case ConstantStatusCode.SC_35:
            case ConstantStatusCode.SC_36:
                return true;
            default:
                return false;
        }
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getEnLeagueName() {
        return enLeagueName;
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    public String getHostTeamFullName() {
        return hostTeamFullName;
    }

    public String getGuestTeamFullName() {
        return guestTeamFullName;
    }

    public MatchOddsBean getOdds() {
        return odds;
    }

    public int getHasLive() {
        return hasLive;
    }

    public String getSearchOdds() {
        return searchOdds;
    }

    public void setAllLeagueName(String allLeagueName) {
        this.allLeagueName = allLeagueName;
    }

    /**
     * A running match with an animation address can show the animation.
     */
    public boolean canPlayAnim() {
        // Both conditions are required: a running match with a null or empty animUrl returns
        // false, and so does a finished match that has an address.
        return isPlaying() && !TextUtils.isEmpty(animUrl);
    }

    /**
     * Falls back to the league level colour when the list data brought no league colour.
     */
    public void initLegelColor() {
        // Changes the field in place, so repeated calls do no further harm; if leagueLevelColor is
        // also empty, leagueColor ends up holding that empty or null value.
        if (TextUtils.isEmpty(leagueColor)) {
            leagueColor = leagueLevelColor;
        }
    }

    /**
     * The full league name, or the short one when no full name was merged in.
     */
    public String getAllLeagueName() {
        // TextUtils.isEmpty treats null and "" alike, so setAllLeagueName("") also falls back; the
        // result is still null when leagueName is null.
        if (TextUtils.isEmpty(allLeagueName)) {
            return leagueName;
        }
        return allLeagueName;
    }

    /**
     * True when the league name starts with a digit or a Latin letter.
     */
    public boolean isNumberOrChar() {
        // Uses the same fallback as getAllLeagueName, so the check looks at leagueName when no
        // full name is set.
        String name = getAllLeagueName();
        if (TextUtils.isEmpty(name)) {
            // A null or empty name returns false rather than failing on charAt.
            return false;
        }
        char c = name.charAt(0);
        // Only ASCII digits and letters pass: "Serie A" gives true from 'S' and "3x3 Cup" true
        // from '3', while a name starting with 'É' or a CJK character gives false.
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * The first character of the league name, upper case, for sorting.
     */
    public char getFirstChar() {
        // Needs a non-empty league name: an empty string makes charAt(0) throw, and a null one
        // throws NullPointerException; "premier" yields 'P'.
        return Character.toUpperCase(getAllLeagueName().charAt(0));
    }
}
