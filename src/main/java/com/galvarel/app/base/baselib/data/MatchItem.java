/*
 * Holds one match row for a multi-type list built on the chad adapter library: getItemType returns
 * the stored itemType, and the adapter uses that value to choose the row's layout. Most fields are
 * filled from outside and only read here. Setters exist for itemType, hasFollow, both battle
 * scores, both achieve lists, the status text and the time text, so only those can change after
 * the row is built. isScorePush, teamChange and hot are public fields that are written directly.
 */
package com.galvarel.app.base.baselib.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MatchItem implements MultiItemEntity {

    private String tournamentLogo;
    /**
     * Defaults to 0 until setItemType is called, and getItemType returns it unchanged, so rows of
     * different kinds must have it set before the list is shown.
     */
    private int itemType;
    private String matchId;
    private int matchType;
    private int hasFollow;
    private int status;
    private String hostBattleScore;
    private String awayBattleScore;
    /**
     * Both achieve lists stay null unless filled or set, so callers must handle null before
     * iterating.
     */
    private List<Integer> hostAchieveList;
    private List<Integer> awayAchieveList;
    private String anchorId;
    private String hostScore;
    private String awayScore;
    private String matchStatusStr;
    private int hostGoldLead;
    private int awayGoldLead;
    /**
     * matchTimeStr and matchTime are independent; setMatchTimeStr changes only the text and leaves
     * the long value as it was.
     */
    private String matchTimeStr;
    private long matchTime;
    private String leagueName;
    private String bo;
    private String hostLogo;
    private String hostName;
    private String awayLogo;
    private String awayName;
    private int hasAnchor;
    private String headImgUrl;
    private int hasLive;
    private int lmtMode;
    private String statusCode;
    private int timePlayed;
    /**
     * Public fields with no setters; they default to false and 0 until assigned.
     */
    public boolean isScorePush;
    public int teamChange;
    public int hot;

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    /**
     * The only way to change follow state after filling, so a follow toggle updates this row in
     * place.
     */
    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public int getStatus() {
        return status;
    }

    public String getHostBattleScore() {
        return hostBattleScore;
    }

    /**
     * Replaces only the host side; the away score has its own setter, so both sides must be set to
     * refresh a full score.
     */
    public void setHostBattleScore(String hostBattleScore) {
        this.hostBattleScore = hostBattleScore;
    }

    public String getAwayBattleScore() {
        return awayBattleScore;
    }

    public void setAwayBattleScore(String awayBattleScore) {
        this.awayBattleScore = awayBattleScore;
    }

    public List<Integer> getHostAchieveList() {
        return hostAchieveList;
    }

    public void setHostAchieveList(List<Integer> hostAchieveList) {
        this.hostAchieveList = hostAchieveList;
    }

    public List<Integer> getAwayAchieveList() {
        return awayAchieveList;
    }

    public void setAwayAchieveList(List<Integer> awayAchieveList) {
        this.awayAchieveList = awayAchieveList;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getMatchStatusStr() {
        return matchStatusStr;
    }

    public void setMatchStatusStr(String matchStatusStr) {
        this.matchStatusStr = matchStatusStr;
    }

    public int getHostGoldLead() {
        return hostGoldLead;
    }

    public int getAwayGoldLead() {
        return awayGoldLead;
    }

    public String getMatchTimeStr() {
        return matchTimeStr;
    }

    public void setMatchTimeStr(String matchTimeStr) {
        this.matchTimeStr = matchTimeStr;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getBo() {
        return bo;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getHostName() {
        return hostName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getHasLive() {
        return hasLive;
    }

    public int getLmtMode() {
        return lmtMode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public int getTimePlayed() {
        return timePlayed;
    }
}
