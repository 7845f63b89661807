/*
 * One row of a player list shown through a multi-type adapter: photo, names, shirt number, age,
 * position, rank and season figures such as rating, goals, assists, appearances, cards, shots,
 * passes, duels, mvp and market value. getItemType reports itemType, which picks the row layout;
 * it starts at 2 and changes only through setItmeType. Most data fields have getters only. Rank,
 * order, orderIndex and orderStatue have setters, so these can be rewritten in code after the row
 * is created.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LineupPlayer implements MultiItemEntity {

    private String picUrl;
    private int rank;
    private int typeId;
    private String typeValue;
    private String name;
    /**
     * Boxed Float: null when absent, and unboxing null into a float throws NullPointerException;
     * marketvalue below behaves the same.
     */
    private Float rating;
    /**
     * Goals through mvp are strings, so numeric sorting needs parsing first: as text, "10" sorts
     * before "9".
     */
    private String goals;
    private String assist;
    private String matches;
    private String started;
    private String minutesPlayed;
    private String yellow;
    private String red;
    private String totalShots;
    private String passesPercent;
    private String totalDuels;
    private String mvp;
    private Float marketvalue;
    /**
     * order, orderIndex and orderStatue are settable sort fields that this class stores but never
     * reads itself.
     */
    private float order;
    private int orderIndex;
    private int orderStatue;
    private int itemType = 2; // rows; the server sends none, the header row is set to 1
    private String marketvalueUnit;
    private String shirtNumber;
    private String cnName;
    private String age;
    private String position;
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long playerId;

    public String getPicUrl() {
        return picUrl;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getName() {
        return name;
    }

    public Float getRating() {
        return rating;
    }

    public String getGoals() {
        return goals;
    }

    public String getAssist() {
        return assist;
    }

    public String getMatches() {
        return matches;
    }

    public String getStarted() {
        return started;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public String getYellow() {
        return yellow;
    }

    public String getRed() {
        return red;
    }

    public String getTotalShots() {
        return totalShots;
    }

    public String getPassesPercent() {
        return passesPercent;
    }

    public String getTotalDuels() {
        return totalDuels;
    }

    public String getMvp() {
        return mvp;
    }

    public Float getMarketvalue() {
        return marketvalue;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    /** The header row (1) is made by the lineup page with this setter. */
    public void setItmeType(int itmeType) {
        this.itemType = itmeType;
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

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMarketvalueUnit() {
        return marketvalueUnit;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getCnName() {
        return cnName;
    }

    public String getAge() {
        return age;
    }

    public String getPosition() {
        return position;
    }

    public long getPlayerId() {
        return playerId;
    }
}
