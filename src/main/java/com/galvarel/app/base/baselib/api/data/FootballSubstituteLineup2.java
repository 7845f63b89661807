/*
 * Represents one row of a single-column lineup list for a multi-type list adapter; the row carries
 * a player entry, a lineup event or neither. The itemType given to the constructor cannot change
 * afterwards, and getItemType reports it.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FootballSubstituteLineup2 implements MultiItemEntity {
    /**
     * Row kinds: HEADER_TITLE is -1. Each section header from 0 to 6 is paired with a data kind
     * one higher, such as HEADER_MAIN 0 with HEADER_MAIN_DATA 1, or HEADER_EVENT 6 with
     * HEADER_EVENT_DATA 7.
     */
    public static final int HEADER_TITLE = -1;
    public static final int HEADER_MAIN = 0;
    public static final int HEADER_MAIN_DATA = 1;
    public static final int HEADER_BACKUP = 2;
    public static final int HEADER_BACKUP_DATA = 3;
    public static final int HEADER_STOP = 4;
    public static final int HEADER_STOP_DATA = 5;
    public static final int HEADER_EVENT = 6;
    public static final int HEADER_EVENT_DATA = 7;

    private int itemType;
    private boolean isHurt = false;
    private boolean isMain = false;
    /**
     * Neither payload setter checks itemType, so a row may hold dataItem, matchLineupEventItem,
     * both or neither; both start null.
     */
    private MatchLineupItemBean dataItem;
    private MatchLineupEventItem matchLineupEventItem;

    public FootballSubstituteLineup2(int itemType) {
        this.itemType = itemType;
    }

    public MatchLineupItemBean getDataItem() {
        return dataItem;
    }

    public void setDataItem(MatchLineupItemBean dataItem) {
        this.dataItem = dataItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setIsHurt(boolean isHurt) {
        this.isHurt = isHurt;
    }

    public boolean getIsHurt() {
        return
                isHurt;
    }

    public MatchLineupEventItem getMatchLineupEventItem() {
        return matchLineupEventItem;
    }

    public void setMatchLineupEventItem(MatchLineupEventItem matchLineupEventItem) {
        this.matchLineupEventItem = matchLineupEventItem;
    }

    @Override
    public String toString() {
        return "FootballSubstituteLineup2{" +
                "itemType=" + itemType +
                ", isHurt=" + isHurt +
                ", isMain=" + isMain +
                ", dataItem=" + dataItem +
                ", matchLineupEventItem=" + matchLineupEventItem +
                '}';
    }
}
