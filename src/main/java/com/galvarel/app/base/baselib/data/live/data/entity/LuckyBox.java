/*
 * One lucky box with open state, times, key, countdown, position, type, name, image and price,
 * plus last and next flags. openTime and key have setters; the rest is read-only.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LuckyBox {

    private String openStatus;
    private String id;
    private String openTime;
    private String key;
    private long countdown;
    /**
     * LuckyBoxGroup.getNext looks the box up in its list by this index, so it must be a valid
     * position there; an index equal to the list size throws IndexOutOfBoundsException.
     */
    private int index;
    private String currentTime;
    private String type;
    private String name;
    private String imgUrl;
    private String price;
    private boolean last;
    private boolean next;

    public String getOpenStatus() {
        return openStatus;
    }

    public String getId() {
        return id;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCountdown() {
        return countdown;
    }

    public int getIndex() {
        return index;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isNext() {
        return next;
    }
}
