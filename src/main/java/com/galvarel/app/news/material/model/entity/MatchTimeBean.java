/*
 * Provides a list entry that pairs a text value with a match time and reports adapter item type 1,
 * so it can share a list with MatchItemWholeBean entries, which report type 0.
 */
package com.galvarel.app.news.material.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchTimeBean implements MultiItemEntity {

    public String value;

    /**
     * matchTime is a boxed Long, so it can be null; unboxing a null value into a long throws a
     * NullPointerException.
     */
    public Long matchTime;

    @Override
    public int getItemType() {
        return 1;
    }

    public MatchTimeBean(String value, Long matchTime) {
        this.value = value;
        this.matchTime = matchTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(Long matchTime) {
        this.matchTime = matchTime;
    }
}
