/*
 * A row in a two-sided lineup list, with matching host and guest fields for picture URL, name,
 * number and usual position. The row's kind is fixed when it is built, as one of HEADER, DIVIDER
 * or CONTENT.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchBattleArrayItem implements MultiItemEntity {

    public static final int HEADER = 1;

    public static final int DIVIDER = 2;

    public static final int CONTENT = 3;

    /**
     * Has no setter: set once by the constructor and returned by getItemType, so a row cannot
     * change kind later.
     */
    private int itemType;

    public MatchBattleArrayItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The multi-type adapter uses this value to pick the row's layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Host fields mirror guest fields one for one. No annotations, so they are filled only by
     * setters.
     */
    private String hostPicUrl;
    private String hostName;
    private String hostNum;
    private String hostPositionOften;
    private String guestPicUrl;
    private String guestName;
    private String guestNum;
    private String guestPositionOften;

    public String getHostPicUrl() {
        return hostPicUrl;
    }

    public void setHostPicUrl(String hostPicUrl) {
        this.hostPicUrl = hostPicUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostNum() {
        return hostNum;
    }

    public void setHostNum(String hostNum) {
        this.hostNum = hostNum;
    }

    public String getHostPositionOften() {
        return hostPositionOften;
    }

    public void setHostPositionOften(String hostPositionOften) {
        this.hostPositionOften = hostPositionOften;
    }

    public String getGuestPicUrl() {
        return guestPicUrl;
    }

    public void setGuestPicUrl(String guestPicUrl) {
        this.guestPicUrl = guestPicUrl;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public String getGuestPositionOften() {
        return guestPositionOften;
    }

    public void setGuestPositionOften(String guestPositionOften) {
        this.guestPositionOften = guestPositionOften;
    }
}
