/*
 * Carries a header row's label, match time and status, all set once in the constructor with no
 * setters afterwards.
 */
package com.galvarel.app.base.score.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A date / section header row of the score lists (view type 3). */
public class MatchTimeBean implements MultiItemEntity {
    public static final int ITEM_TYPE = 3;

    private String value;
    private long matchTime;
    private int status;

    public MatchTimeBean(String value, long matchTime, int status) {
        this.value = value;
        this.matchTime = matchTime;
        this.status = status;
    }

    public String getValue() { return value; }
    public long getMatchTime() { return matchTime; }
    public int getStatus() { return status; }

    /**
     * Every instance reports ITEM_TYPE, so a multi-type adapter always binds it to the header
     * layout.
     */
    @Override
    public int getItemType() { return ITEM_TYPE; }
}
