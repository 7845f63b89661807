package com.galvarel.app.base.baselib.data.live.data.entity;

import java.io.Serializable;

import java.util.List;

/**
 * Describes one VIP level: name, sort key, first and renewal prices, an animation address, a set
 * of perk values and a colour list, almost all as strings. Some fields are read-only, while
 * picResId, mount, discount, noble, talk, seat, broadCast and horn have setters, so those can be
 * changed after the data arrives. The class is Serializable, so an instance can be written whole
 * to an object stream.
 */
public class VipData implements Serializable {

    private String name;
    /**
     * sorted is held as a string; compared as text, "10" would come before "9".
     */
    private String sorted;
    private String firstPrice;
    private String renewalPrice;
    /**
     * picResId is the only int among the display values and stays 0 until setPicResId is called.
     */
    private int picResId;
    private String animationUrl;
    private String mount;
    private String discount;
    private String noble;
    private String talk;
    /**
     * Serialization succeeds only if the list object present at runtime is itself serializable,
     * since the field is declared as the List interface.
     */
    private List<String> colorList;
    private String seat;
    private String broadCast;
    /**
     * horn is a plain boolean, false when unset, unlike the string-valued perks around it.
     */
    private boolean horn;
    private String trumpetNum;
    private String id;
    private String validCount;

    public String getName() {
        return name;
    }

    public String getSorted() {
        return sorted;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public String getRenewalPrice() {
        return renewalPrice;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public String getMount() {
        return mount;
    }

    public void setMount(String mount) {
        this.mount = mount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getNoble() {
        return noble;
    }

    public void setNoble(String noble) {
        this.noble = noble;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getBroadCast() {
        return broadCast;
    }

    public void setBroadCast(String broadCast) {
        this.broadCast = broadCast;
    }

    public boolean isHorn() {
        return horn;
    }

    public void setHorn(boolean horn) {
        this.horn = horn;
    }

    public String getTrumpetNum() {
        return trumpetNum;
    }

    public String getId() {
        return id;
    }

    public String getValidCount() {
        return validCount;
    }
}
