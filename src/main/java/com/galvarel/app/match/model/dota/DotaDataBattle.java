/*
 * Describes one battle row for a BaseRecyclerViewAdapterHelper multi-type list, where getItemType
 * returns the stored itemType and the adapter picks a layout from it. Raw host and away names,
 * logos and scores, integer is-flags such as isFirstBlood and isWinner, and timing values sit
 * beside left and right display fields and per-event id fields, which have setters. Display values
 * can be written without changing raw ones. For example, setHostName changes only hostName, and
 * setLeftName changes only leftName.
 */
package com.galvarel.app.match.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DotaDataBattle implements MultiItemEntity {
    private String awayLogo;
    private String awayName;
    private String awayScore;
    /**
     * bigDragonId and the other per-event ids (firstBloodId, firstTowerId, fiveKillId, tenKillId,
     * smallDragonId) each have a setter, so they can be reassigned independently of the matching
     * is-flag.
     */
    private int bigDragonId;
    /**
     * Has a setter while the int timePlayed does not, so a text form of the duration is stored
     * here independently of timePlayed.
     */
    private String durationStr;
    private int firstBloodId;
    private int firstTowerId;
    private int fiveKillId;
    private String hostLogo;
    private String hostName;
    private String hostScore;
    private String hostTeamId;
    /**
     * The is-prefixed flags are ints, not booleans, and each starts at 0. None has a setter, so
     * they cannot be changed through this class.
     */
    private int isFirstBlood;
    private int isFirstDragon;
    private int isFirstNashor;
    private int isFirstTower;
    private int isFiveKills;
    private int isTenKills;
    private int isWinner;
    /**
     * Starts at 0. Set it through setItemType before the adapter reads getItemType, because that
     * value selects the row layout.
     */
    private int itemType;
    private String leagueName;
    private String leftScore;
    private String matchId;
    /**
     * A long paired with matchTimeStr. Only the string has a setter, so the two are written
     * independently.
     */
    private long matchTime;
    private String matchTimeStr;
    private String rightLogo;
    private String rightName;
    private String rightScore;
    private int smallDragonId;
    private int tenKillId;
    private int timePlayed;
    private int bgColor;

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public int getBigDragonId() {
        return bigDragonId;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public int getFirstBloodId() {
        return firstBloodId;
    }

    public int getFirstTowerId() {
        return firstTowerId;
    }

    public int getFiveKillId() {
        return fiveKillId;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getHostTeamId() {
        return hostTeamId;
    }

    public int getIsFirstBlood() {
        return isFirstBlood;
    }

    public int getIsFirstDragon() {
        return isFirstDragon;
    }

    public int getIsFirstNashor() {
        return isFirstNashor;
    }

    public int getIsFirstTower() {
        return isFirstTower;
    }

    public int getIsFiveKills() {
        return isFiveKills;
    }

    public int getIsTenKills() {
        return isTenKills;
    }

    public int getIsWinner() {
        return isWinner;
    }

    /**
     * Returns whatever setItemType last stored, or 0 if it was never called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeftScore() {
        return leftScore;
    }

    public String getMatchId() {
        return matchId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getMatchTimeStr() {
        return matchTimeStr;
    }

    public String getRightLogo() {
        return rightLogo;
    }

    public String getRightName() {
        return rightName;
    }

    public String getRightScore() {
        return rightScore;
    }

    public int getSmallDragonId() {
        return smallDragonId;
    }

    public int getTenKillId() {
        return tenKillId;
    }

    public int getTimePlayed() {
        return timePlayed;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Declared between methods, unlike most fields. It starts null and changes only through
     * setLeftName, leaving hostName and awayName untouched.
     */
    private String leftName;

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    /**
     * Starts null and is written only by setLeftLogo. Reading it is not possible through this
     * class's methods, so it is carried alongside leftScore and the right-side fields.
     */
    private String leftLogo;

    public void setLeftLogo(String leftLogo) {
        this.leftLogo = leftLogo;
    }

    public void setLeftScore(String leftScore) {
        this.leftScore = leftScore;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public void setRightLogo(String rightLogo) {
        this.rightLogo = rightLogo;
    }

    public void setRightScore(String rightScore) {
        this.rightScore = rightScore;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setMatchTimeStr(String matchTimeStr) {
        this.matchTimeStr = matchTimeStr;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostLogo(String hostLogo) {
        this.hostLogo = hostLogo;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public void setFirstBloodId(int firstBloodId) {
        this.firstBloodId = firstBloodId;
    }

    public void setFiveKillId(int fiveKillId) {
        this.fiveKillId = fiveKillId;
    }

    public void setTenKillId(int tenKillId) {
        this.tenKillId = tenKillId;
    }

    public void setFirstTowerId(int firstTowerId) {
        this.firstTowerId = firstTowerId;
    }

    public void setSmallDragonId(int smallDragonId) {
        this.smallDragonId = smallDragonId;
    }

    public void setBigDragonId(int bigDragonId) {
        this.bigDragonId = bigDragonId;
    }
}
