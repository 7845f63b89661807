/*
 * Holds a snapshot of one match's live state (ids, status, timing, scores and further per-side
 * values) as a plain mutable bean with a getter and setter for each field, so a handler can fill
 * it field by field and pass it on. Numbers default to 0, and strings and cornerKicks to null,
 * when not set.
 */
package com.galvarel.app.base.score.data;

import com.galvarel.app.base.common.im.entity.ScoreBean;

/** A score-list push for one match, re-posted to its open detail screen. */
public class DispatchMatchBean {
    /**
     * matchId is an int here, while IndexParams keeps a match id as a string, so passing one to
     * the other needs a conversion.
     */
    private int matchId;
    private int sportId;
    /**
     * matchStatus, matchStatusCode and matchStatusDesc are three separate fields, and nothing here
     * keeps them consistent with one another.
     */
    private int matchStatus;
    private int matchStatusCode;
    private String matchStatusDesc;
    /**
     * matchTime, timePlayed and updateTimestamp are longs whose units this class does not fix.
     */
    private long matchTime;
    private long timePlayed;
    /**
     * The only public field, so it can be read and written directly as well as through its getter
     * and setter.
     */
    public long updateTimestamp;
    /**
     * Full-time scores are ints. The half scores below are kept separately, and gameScore and the
     * host and guest game scores further down are strings.
     */
    private int hostTeamScore;
    private int guestTeamScore;
    private int hostHalfScore;
    private int guestHalfScore;
    private int hostCurrentDisk;
    private int guestCurrentDisk;
    private String gameScore;
    private String hostGameScore;
    private String guestGameScore;
    private int side;
    private ScoreBean cornerKicks;

    public int getMatchId() { return matchId; }
    public void setMatchId(int matchId) { this.matchId = matchId; }
    public int getSportId() { return sportId; }
    public void setSportId(int sportId) { this.sportId = sportId; }
    public int getMatchStatus() { return matchStatus; }
    public void setMatchStatus(int matchStatus) { this.matchStatus = matchStatus; }
    public int getMatchStatusCode() { return matchStatusCode; }
    public void setMatchStatusCode(int matchStatusCode) { this.matchStatusCode = matchStatusCode; }
    public String getMatchStatusDesc() { return matchStatusDesc; }
    public void setMatchStatusDesc(String matchStatusDesc) { this.matchStatusDesc = matchStatusDesc; }
    public long getMatchTime() { return matchTime; }
    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }
    public long getTimePlayed() { return timePlayed; }
    public void setTimePlayed(long timePlayed) { this.timePlayed = timePlayed; }
    public long getUpdateTimestamp() { return updateTimestamp; }
    public void setUpdateTimestamp(long updateTimestamp) { this.updateTimestamp = updateTimestamp; }
    public int getHostTeamScore() { return hostTeamScore; }
    public void setHostTeamScore(int hostTeamScore) { this.hostTeamScore = hostTeamScore; }
    public int getGuestTeamScore() { return guestTeamScore; }
    public void setGuestTeamScore(int guestTeamScore) { this.guestTeamScore = guestTeamScore; }
    public int getHostHalfScore() { return hostHalfScore; }
    public void setHostHalfScore(int hostHalfScore) { this.hostHalfScore = hostHalfScore; }
    public int getGuestHalfScore() { return guestHalfScore; }
    public void setGuestHalfScore(int guestHalfScore) { this.guestHalfScore = guestHalfScore; }
    public int getHostCurrentDisk() { return hostCurrentDisk; }
    public void setHostCurrentDisk(int hostCurrentDisk) { this.hostCurrentDisk = hostCurrentDisk; }
    public int getGuestCurrentDisk() { return guestCurrentDisk; }
    public void setGuestCurrentDisk(int guestCurrentDisk) { this.guestCurrentDisk = guestCurrentDisk; }
    public String getGameScore() { return gameScore; }
    public void setGameScore(String gameScore) { this.gameScore = gameScore; }
    public String getHostGameScore() { return hostGameScore; }
    public void setHostGameScore(String hostGameScore) { this.hostGameScore = hostGameScore; }
    public String getGuestGameScore() { return guestGameScore; }
    public void setGuestGameScore(String guestGameScore) { this.guestGameScore = guestGameScore; }
    public int getSide() { return side; }
    public void setSide(int side) { this.side = side; }
    public ScoreBean getCornerKicks() { return cornerKicks; }
    public void setCornerKicks(ScoreBean cornerKicks) { this.cornerKicks = cornerKicks; }
}
