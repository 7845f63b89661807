/*
 * Holds one basketball squad member for a multi-type list: getItemType picks the row layout, and
 * the other fields are read-only strings plus a numeric player id. None of those other fields has
 * a setter.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamDataBasketPlayer implements MultiItemEntity {

    private int itemType = 2; // rows; the server sends none, the header row is set to 1
    private String shirtNumber;
    private String picUrl;
    private String name;
    private String age;
    private String position;
    private String height;
    private String weight;
    private String ballAge;
    private long playerId;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * This is the only mutator, so a header row built by calling it keeps null strings and a
     * playerId of 0.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getPosition() {
        return position;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBallAge() {
        return ballAge;
    }

    public long getPlayerId() {
        return playerId;
    }
}
