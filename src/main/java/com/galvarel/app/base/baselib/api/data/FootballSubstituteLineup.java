/*
 * Represents one row of a two-column lineup list shown by a multi-type list adapter. getItemType
 * reports the row kind fixed at construction, and a content row carries one host and one guest
 * MatchLineupItemBean side by side.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FootballSubstituteLineup  implements MultiItemEntity {
    /**
     * Row kinds passed to the constructor: three header kinds, then CONTENT for rows that hold
     * data.
     */
    public static final int Header_Stop = 1;
    public static final int Header_Hurt = 2;
    public static final int Header_Doubt = 3;
    public static final int CONTENT = 4;
    private int itemType;
    /**
     * Starts false and changes only through setIsHurt.
     */
    private boolean isHurt = false;
    public FootballSubstituteLineup(int itemType) {
        this.itemType = itemType;
    }

    private MatchLineupItemBean hostItem;
    private MatchLineupItemBean guestItem;

    public MatchLineupItemBean getHostItem() {
        return hostItem;
    }

    public void setHostItem(MatchLineupItemBean hostItem) {
        this.hostItem = hostItem;
    }

    public MatchLineupItemBean getGuestItem() {
        return guestItem;
    }

    public void setGuestItem(MatchLineupItemBean guestItem) {
        this.guestItem = guestItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setIsHurt(boolean isHurt)
    {
        this.isHurt =isHurt;

    }

    public boolean getIsHurt()
    {
        return
                isHurt;
    }
}
