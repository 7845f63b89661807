/*
 * Carries one basketball player's season statistics for a multi-type list. It pairs read-only stat
 * strings with three sort fields that callers set through setters. The item type picks a header or
 * data row layout. order, orderIndex and orderStatue hold whatever a caller writes; nothing in the
 * class reads them itself.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamDataPlayer implements MultiItemEntity {

    private String matches;
    private String minutesPlayed;
    private String points;
    private String rebounds;
    private String assists;
    private String blocks;
    private String steals;
    private String turnovers;
    private String personalFouls;
    private String fieldGoalsMade;
    private String threePointersMade;
    private String freeThrowsMade;
    /**
     * Unlike the neighbouring counts, this one is a long, so a missing value reads as 0 rather
     * than null, while tripleDoubles stays a String.
     */
    private long doubleDoubles;
    private String tripleDoubles;
    /**
     * Float sort key that is set only through setOrder and stays 0 until a caller writes it; rows
     * can be compared on it numerically, while the stat getters return strings.
     */
    private float order;
    private int itemType = 2; // rows; the server sends none, the header row is set to 1
    /**
     * orderIndex and orderStatue are plain ints that only callers set; the class gives no meaning
     * to their values, and both start at 0.
     */
    private int orderIndex;
    private int orderStatue;
    private String shirtNumber;
    private String playerAvatar;
    private String playerName;
    private String playerAge;
    private String position;
    private long playerId;

    public String getMatches() {
        return matches;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public String getPoints() {
        return points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getAssists() {
        return assists;
    }

    public String getBlocks() {
        return blocks;
    }

    public String getSteals() {
        return steals;
    }

    public String getTurnovers() {
        return turnovers;
    }

    public String getPersonalFouls() {
        return personalFouls;
    }

    public String getFieldGoalsMade() {
        return fieldGoalsMade;
    }

    public String getThreePointersMade() {
        return threePointersMade;
    }

    public String getFreeThrowsMade() {
        return freeThrowsMade;
    }

    public long getDoubleDoubles() {
        return doubleDoubles;
    }

    public String getTripleDoubles() {
        return tripleDoubles;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    /**
     * Read by the multi-type list adapter to choose the row layout; it returns the default 2
     * unless setItemType has changed it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(int orderStatue) {
        this.orderStatue = orderStatue;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerAge() {
        return playerAge;
    }

    public String getPosition() {
        return position;
    }

    public long getPlayerId() {
        return playerId;
    }
}
