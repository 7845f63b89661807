/*
 * Holds one match list row as a plain mutable object: league details, both teams' names in several
 * variants, scores, status and timing values, display colours, and a set of int-valued flags.
 * Every field except matchId is private and reached through a getter and setter pair; matchId is
 * public and also has accessors. There is a no-argument constructor and one that sets every field
 * positionally, and no method validates or derives any value.
 */
package com.galvarel.app.base.baselib.entity;

public class MatchListItemEntity {

    /**
     * The only boxed field, so it can be null, for example after the no-argument constructor;
     * every other numeric field starts at 0, 0L or 0.0f, and the booleans start at false.
     */
    private Long id;
    /**
     * leagueId and sportType are stored as int here, whereas FollowedEntity in this package keeps
     * its leagueId and sportType values as strings.
     */
    private int leagueId;
    private int sportType;
    /**
     * The three league name variants are independent and each may be null; no getter falls back
     * from one to another.
     */
    private String leagueName;
    private String enLeagueName;
    private String tcLeagueName;
    private String leagueLogo;
    /**
     * Public, so callers can read or write it directly as well as through getMatchId and
     * setMatchId, and both routes reach the same field.
     */
    public int matchId;
    private long matchTime;
    /**
     * Team ids are plain ints and are not checked against each other, so host and guest may hold
     * equal values.
     */
    private int hostTeamId;
    private String hostTeamName;
    private String tcHostTeamName;
    private String hostTeamFullName;
    private String guestTeamFullName;
    private String enHostTeamName;
    private int guestTeamId;
    private String guestTeamName;
    private String tcGuestTeamName;
    private String enGuestTeamName;
    /**
     * Full-time and half-time scores are separate ints with no relation enforced between them.
     */
    private int hostTeamScore;
    private int guestTeamScore;
    private int hostHalfScore;
    private int guestHalfScore;
    private int seasonId;
    private int lmtMode;
    /**
     * These has-flags are ints rather than booleans, and nothing here limits them to 0 or 1.
     */
    private int hasLive;
    private int hasVid;
    private int status;
    private int statusCode;
    /**
     * The accessors keep this exact spelling, getStatusLable and setStatusLable, so callers must
     * use it as well.
     */
    private String statusLable;
    private long timePlayed;
    private String leagueColor;
    private String leagueLevelColor;
    private String hostTeamLogo;
    private String guestTeamLogo;
    /**
     * Both end-time values are longs set only through the constructor or their setters, and
     * nothing here compares them with matchTime or timePlayed.
     */
    private long hostTeamScoreEndTime;
    private long guestTeamScoreEndTime;
    private int hasTips;
    private int hasNews;
    private int hasAnchor;
    private int hasHot;
    private String fontColor;
    private int hostCurrentDisk;
    private int guestCurrentDisk;
    private int groupId;
    /**
     * These three scores are free-form strings kept apart from the int score fields, and no code
     * here parses or syncs them.
     */
    private String gameScore;
    private String hostGameScore;
    private String guestGameScore;
    private int hostCorner;
    private int guestCorner;
    private int side;
    private int peopleNum;
    private String round;
    /**
     * These use home and away naming, while the rest of the class uses host and guest; nothing
     * here links them to hostTeamScore or guestTeamScore.
     */
    private int homeTeamNormalScore;
    private int awayTeamNormalScore;
    /**
     * Ranks are kept as strings, so an absent rank is null rather than 0.
     */
    private String hostTeamRank;
    private String guestTeamRank;
    /**
     * Their getters are getHostTeamShow and getGuestTeamShow rather than is-prefixed names.
     */
    private boolean hostTeamShow;
    private boolean guestTeamShow;
    /**
     * The only float field, read and written unchanged through getAsiaRate and setAsiaRate.
     */
    private float asiaRate;
    private int focus;
    private int level;
    private String jcRound;
    /**
     * anchorImg and anchorId are strings with no checks, stored separately from the int hasAnchor
     * flag.
     */
    private String anchorImg;
    private String anchorId;

    /**
     * Leaves id and every string null, every number zero and both booleans false; callers fill the
     * fields through setters.
     */
    public MatchListItemEntity() {
    }

    /**
     * Arguments are taken in field declaration order, and many neighbours share a type, so swapped
     * arguments still compile; for example, hostTeamScore and guestTeamScore are both ints. Note
     * also that enHostTeamName comes after guestTeamFullName, not next to hostTeamName.
     */
    public MatchListItemEntity(Long id, int leagueId, int sportType, String leagueName, String enLeagueName, String tcLeagueName, String leagueLogo, int matchId, long matchTime, int hostTeamId, String hostTeamName, String tcHostTeamName, String hostTeamFullName, String guestTeamFullName, String enHostTeamName, int guestTeamId, String guestTeamName, String tcGuestTeamName, String enGuestTeamName, int hostTeamScore, int guestTeamScore, int hostHalfScore, int guestHalfScore, int seasonId, int lmtMode, int hasLive, int hasVid, int status, int statusCode, String statusLable, long timePlayed, String leagueColor, String leagueLevelColor, String hostTeamLogo, String guestTeamLogo, long hostTeamScoreEndTime, long guestTeamScoreEndTime, int hasTips, int hasNews, int hasAnchor, int hasHot, String fontColor, int hostCurrentDisk, int guestCurrentDisk, int groupId, String gameScore, String hostGameScore, String guestGameScore, int hostCorner, int guestCorner, int side, int peopleNum, String round, int homeTeamNormalScore, int awayTeamNormalScore, String hostTeamRank, String guestTeamRank, boolean hostTeamShow, boolean guestTeamShow, float asiaRate, int focus, int level, String jcRound, String anchorImg, String anchorId) {
        this.id = id;
        this.leagueId = leagueId;
        this.sportType = sportType;
        this.leagueName = leagueName;
        this.enLeagueName = enLeagueName;
        this.tcLeagueName = tcLeagueName;
        this.leagueLogo = leagueLogo;
        this.matchId = matchId;
        this.matchTime = matchTime;
        this.hostTeamId = hostTeamId;
        this.hostTeamName = hostTeamName;
        this.tcHostTeamName = tcHostTeamName;
        this.hostTeamFullName = hostTeamFullName;
        this.guestTeamFullName = guestTeamFullName;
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
        this.hasTips = hasTips;
        this.hasNews = hasNews;
        this.hasAnchor = hasAnchor;
        this.hasHot = hasHot;
        this.fontColor = fontColor;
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
        this.level = level;
        this.jcRound = jcRound;
        this.anchorImg = anchorImg;
        this.anchorId = anchorId;
    }

    /**
     * May return null, since id is boxed and the no-argument constructor leaves it unset.
     */
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which restores the unset state.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getEnLeagueName() {
        return enLeagueName;
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    public String getTcLeagueName() {
        return tcLeagueName;
    }

    public void setTcLeagueName(String tcLeagueName) {
        this.tcLeagueName = tcLeagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public int getMatchId() {
        return matchId;
    }

    /**
     * Writes the same public field that callers can also assign directly.
     */
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public int getHostTeamId() {
        return hostTeamId;
    }

    public void setHostTeamId(int hostTeamId) {
        this.hostTeamId = hostTeamId;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public void setTcHostTeamName(String tcHostTeamName) {
        this.tcHostTeamName = tcHostTeamName;
    }

    public String getHostTeamFullName() {
        return hostTeamFullName;
    }

    public void setHostTeamFullName(String hostTeamFullName) {
        this.hostTeamFullName = hostTeamFullName;
    }

    public String getGuestTeamFullName() {
        return guestTeamFullName;
    }

    public void setGuestTeamFullName(String guestTeamFullName) {
        this.guestTeamFullName = guestTeamFullName;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public void setEnHostTeamName(String enHostTeamName) {
        this.enHostTeamName = enHostTeamName;
    }

    public int getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(int guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public void setTcGuestTeamName(String tcGuestTeamName) {
        this.tcGuestTeamName = tcGuestTeamName;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public void setEnGuestTeamName(String enGuestTeamName) {
        this.enGuestTeamName = enGuestTeamName;
    }

    public int getHostTeamScore() {
        return hostTeamScore;
    }

    public void setHostTeamScore(int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public int getHostHalfScore() {
        return hostHalfScore;
    }

    public void setHostHalfScore(int hostHalfScore) {
        this.hostHalfScore = hostHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public void setGuestHalfScore(int guestHalfScore) {
        this.guestHalfScore = guestHalfScore;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getLmtMode() {
        return lmtMode;
    }

    public void setLmtMode(int lmtMode) {
        this.lmtMode = lmtMode;
    }

    public int getHasLive() {
        return hasLive;
    }

    public void setHasLive(int hasLive) {
        this.hasLive = hasLive;
    }

    public int getHasVid() {
        return hasVid;
    }

    public void setHasVid(int hasVid) {
        this.hasVid = hasVid;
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

    public long getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

    public String getLeagueColor() {
        return leagueColor;
    }

    public void setLeagueColor(String leagueColor) {
        this.leagueColor = leagueColor;
    }

    public String getLeagueLevelColor() {
        return leagueLevelColor;
    }

    public void setLeagueLevelColor(String leagueLevelColor) {
        this.leagueLevelColor = leagueLevelColor;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public long getHostTeamScoreEndTime() {
        return hostTeamScoreEndTime;
    }

    public void setHostTeamScoreEndTime(long hostTeamScoreEndTime) {
        this.hostTeamScoreEndTime = hostTeamScoreEndTime;
    }

    public long getGuestTeamScoreEndTime() {
        return guestTeamScoreEndTime;
    }

    public void setGuestTeamScoreEndTime(long guestTeamScoreEndTime) {
        this.guestTeamScoreEndTime = guestTeamScoreEndTime;
    }

    public int getHasTips() {
        return hasTips;
    }

    public void setHasTips(int hasTips) {
        this.hasTips = hasTips;
    }

    public int getHasNews() {
        return hasNews;
    }

    public void setHasNews(int hasNews) {
        this.hasNews = hasNews;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public void setHasAnchor(int hasAnchor) {
        this.hasAnchor = hasAnchor;
    }

    public int getHasHot() {
        return hasHot;
    }

    public void setHasHot(int hasHot) {
        this.hasHot = hasHot;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getHostCurrentDisk() {
        return hostCurrentDisk;
    }

    public void setHostCurrentDisk(int hostCurrentDisk) {
        this.hostCurrentDisk = hostCurrentDisk;
    }

    public int getGuestCurrentDisk() {
        return guestCurrentDisk;
    }

    public void setGuestCurrentDisk(int guestCurrentDisk) {
        this.guestCurrentDisk = guestCurrentDisk;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGameScore() {
        return gameScore;
    }

    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;
    }

    public String getHostGameScore() {
        return hostGameScore;
    }

    public void setHostGameScore(String hostGameScore) {
        this.hostGameScore = hostGameScore;
    }

    public String getGuestGameScore() {
        return guestGameScore;
    }

    public void setGuestGameScore(String guestGameScore) {
        this.guestGameScore = guestGameScore;
    }

    public int getHostCorner() {
        return hostCorner;
    }

    public void setHostCorner(int hostCorner) {
        this.hostCorner = hostCorner;
    }

    public int getGuestCorner() {
        return guestCorner;
    }

    public void setGuestCorner(int guestCorner) {
        this.guestCorner = guestCorner;
    }

    public int getSide() {
        return side;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public int getHomeTeamNormalScore() {
        return homeTeamNormalScore;
    }

    public void setHomeTeamNormalScore(int homeTeamNormalScore) {
        this.homeTeamNormalScore = homeTeamNormalScore;
    }

    public int getAwayTeamNormalScore() {
        return awayTeamNormalScore;
    }

    public void setAwayTeamNormalScore(int awayTeamNormalScore) {
        this.awayTeamNormalScore = awayTeamNormalScore;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }

    /**
     * Returns the stored flag unchanged; it is false unless set through the constructor or
     * setHostTeamShow.
     */
    public boolean getHostTeamShow() {
        return hostTeamShow;
    }

    public void setHostTeamShow(boolean hostTeamShow) {
        this.hostTeamShow = hostTeamShow;
    }

    public boolean getGuestTeamShow() {
        return guestTeamShow;
    }

    public void setGuestTeamShow(boolean guestTeamShow) {
        this.guestTeamShow = guestTeamShow;
    }

    public float getAsiaRate() {
        return asiaRate;
    }

    public void setAsiaRate(float asiaRate) {
        this.asiaRate = asiaRate;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getJcRound() {
        return jcRound;
    }

    public void setJcRound(String jcRound) {
        this.jcRound = jcRound;
    }

    public String getAnchorImg() {
        return anchorImg;
    }

    public void setAnchorImg(String anchorImg) {
        this.anchorImg = anchorImg;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

}
