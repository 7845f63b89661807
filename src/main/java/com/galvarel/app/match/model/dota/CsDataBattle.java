/*
 * Describes one battle row for a BaseRecyclerViewAdapterHelper multi-type list, where getItemType
 * returns the stored itemType and the adapter picks a row layout from it. Raw host and away names,
 * logos and scores sit beside separate left and right fields with their own setters, so left and
 * right values can be written without changing the host and away ones. The id fields for r1, r16,
 * first five and first ten can be reassigned. The raw r1, r16, win5, win10 and isWinner ints have
 * only getters.
 */
package com.galvarel.app.match.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CsDataBattle implements MultiItemEntity {
    private String awayLogo;
    private String awayName;
    private String awayScore;
    private int firstFiveId;
    private int firstTenId;
    private String hostLogo;
    private String hostName;
    private String hostScore;
    private String hostTeamId;
    private int isWinner;
    /**
     * Starts at 0. Call setItemType before the object reaches the adapter, because the adapter
     * reads this value through getItemType to choose the view type.
     */
    private int itemType;
    private String leagueName;
    /**
     * Unlike leftName and leftLogo, this field is declared in the top field block and has both a
     * getter and a setter.
     */
    private String leftScore;
    private String mapName;
    private String matchId;
    /**
     * A long kept beside matchTimeStr. Only the string has a setter, so the two are written
     * independently and any text form of the time is stored by code outside this class.
     */
    private long matchTime;
    private String matchTimeStr;
    private int r1;
    private int r16;
    /**
     * These two id fields, together with firstFiveId and firstTenId, are the only ints besides
     * itemType and bgColor that have setters. r1, r16, win5 and win10 cannot be changed through
     * this class.
     */
    private int r16Id;
    private int r1Id;
    private String rightLogo;
    private String rightName;
    private String rightScore;
    private int win10;
    private int win5;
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

    public int getFirstFiveId() {
        return firstFiveId;
    }

    public int getFirstTenId() {
        return firstTenId;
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

    public int getIsWinner() {
        return isWinner;
    }

    /**
     * Returns the value last passed to setItemType, or 0 if it was never called.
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

    public String getMapName() {
        return mapName;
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

    public int getR1() {
        return r1;
    }

    public int getR16() {
        return r16;
    }

    public int getR16Id() {
        return r16Id;
    }

    public int getR1Id() {
        return r1Id;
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

    public int getWin10() {
        return win10;
    }

    public int getWin5() {
        return win5;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Declared between the methods rather than with the other fields. It starts null and changes
     * only through setLeftName.
     */
    private String leftName;

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    /**
     * Like leftName, this starts null and is written only through its setter. Setting it leaves
     * hostLogo and awayLogo unchanged.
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

    public void setR1Id(int r1Id) {
        this.r1Id = r1Id;
    }

    public void setR16Id(int r16Id) {
        this.r16Id = r16Id;
    }

    public void setFirstFiveId(int firstFiveId) {
        this.firstFiveId = firstFiveId;
    }

    public void setFirstTenId(int firstTenId) {
        this.firstTenId = firstTenId;
    }
}
