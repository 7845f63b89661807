/*
 * Adapter row for one hero's line-up statistics: heroName, heroImg and the winRate, oneBloodRate,
 * oneTowerRate, fiveKillRate and tenKillRate strings. The list code sets three values after
 * parsing: itemType, itemColorIndex and hostFlag. getItemType then lets the multi-item adapter
 * choose the row layout.
 */
package com.galvarel.app.match.model.lol;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DotaBattle implements MultiItemEntity {
    private String fiveKillRate;
    private String heroImg;
    private String heroName;
    /**
     * 0 until setItemColorIndex is called, so rows that are never assigned share index 0.
     */
    private int itemColorIndex;
    private String oneBloodRate;
    private String oneTowerRate;
    private String tenKillRate;
    private String winRate;
    private boolean hostFlag;
    /**
     * Defaults to 0, so an unset row is laid out as type 0.
     */
    private int itemType;

    public String getFiveKillRate() {
        return fiveKillRate;
    }

    public String getHeroImg() {
        return heroImg;
    }

    public String getHeroName() {
        return heroName;
    }

    public int getItemColorIndex() {
        return itemColorIndex;
    }

    public void setItemColorIndex(int itemColorIndex) {
        this.itemColorIndex = itemColorIndex;
    }

    public String getOneBloodRate() {
        return oneBloodRate;
    }

    public String getOneTowerRate() {
        return oneTowerRate;
    }

    public String getTenKillRate() {
        return tenKillRate;
    }

    public String getWinRate() {
        return winRate;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The adapter calls this for every row, so setItemType has to come first for any type other
     * than 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
