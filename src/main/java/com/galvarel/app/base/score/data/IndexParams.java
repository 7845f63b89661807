/*
 * Bundles the settings an odds detail screen needs into one object. It implements Serializable so
 * it can be put into an Intent or Bundle and read back on the other side. Until set, strings are
 * null, ints are 0 and the two booleans are false, so a caller must fill every value the screen
 * reads.
 */
package com.galvarel.app.base.score.data;

import java.io.Serializable;

/** What an odds (index) detail screen shows: match, company, odds type, half/full. */
public class IndexParams implements Serializable {
    private String bookId;
    private String bookName;
    private String guestName;
    private boolean half;
    private String hostName;
    /**
     * indexType and matchType are plain ints, and their allowed values are not checked here.
     */
    private int indexType;
    private String key;
    /**
     * matchId is a string here, unlike the int matchId of DispatchMatchBean.
     */
    private String matchId;
    /**
     * matchTime is a long whose unit this class does not fix.
     */
    private long matchTime;
    private int matchType;
    private String oddsType;
    private boolean sameHistory;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getGuestName() { return guestName; }
    public void setGuestName(String guestName) { this.guestName = guestName; }
    public boolean isHalf() { return half; }
    public void setHalf(boolean half) { this.half = half; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public int getIndexType() { return indexType; }
    public void setIndexType(int indexType) { this.indexType = indexType; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getMatchId() { return matchId; }
    public void setMatchId(String matchId) { this.matchId = matchId; }
    public long getMatchTime() { return matchTime; }
    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }
    public int getMatchType() { return matchType; }
    public void setMatchType(int matchType) { this.matchType = matchType; }
    public String getOddsType() { return oddsType; }
    public void setOddsType(String oddsType) { this.oddsType = oddsType; }
    public boolean isSameHistory() { return sameHistory; }
    public void setSameHistory(boolean sameHistory) { this.sameHistory = sameHistory; }
}
