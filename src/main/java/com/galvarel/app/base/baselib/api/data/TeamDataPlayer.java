package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamDataPlayer implements MultiItemEntity {

    private boolean matches;
    private boolean minutesPlayed;
    private boolean points;
    private boolean rebounds;
    private boolean assists;
    private boolean blocks;
    private boolean steals;
    private boolean turnovers;
    private boolean personalFouls;
    private boolean fieldGoalsMade;
    private boolean threePointersMade;
    private boolean freeThrowsMade;
    private long doubleDoubles;
    private boolean tripleDoubles;
    private float order;
    private int itemType = 2; // rows; the server sends none, the header row is set to 1
    private int orderIndex;
    private int orderStatue;
    private String shirtNumber;
    private String playerAvatar;
    private String playerName;
    private String playerAge;
    private String position;
    private boolean playerId;

    public boolean getMatches() {
        return matches;
    }

    public boolean getMinutesPlayed() {
        return minutesPlayed;
    }

    public boolean getPoints() {
        return points;
    }

    public boolean getRebounds() {
        return rebounds;
    }

    public boolean getAssists() {
        return assists;
    }

    public boolean getBlocks() {
        return blocks;
    }

    public boolean getSteals() {
        return steals;
    }

    public boolean getTurnovers() {
        return turnovers;
    }

    public boolean getPersonalFouls() {
        return personalFouls;
    }

    public boolean getFieldGoalsMade() {
        return fieldGoalsMade;
    }

    public boolean getThreePointersMade() {
        return threePointersMade;
    }

    public boolean getFreeThrowsMade() {
        return freeThrowsMade;
    }

    public long getDoubleDoubles() {
        return doubleDoubles;
    }

    public boolean getTripleDoubles() {
        return tripleDoubles;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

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

    public boolean getPlayerId() {
        return playerId;
    }
}
