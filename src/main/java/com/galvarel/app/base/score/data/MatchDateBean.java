/*
 * Pairs a date with a selection flag. The given Date object is stored, not a copy, so changing
 * that Date afterwards changes this entry too.
 */
package com.galvarel.app.base.score.data;

import java.util.Date;

/** A day of the score list's date strip. */
public class MatchDateBean {
    private Date date;
    private boolean selected;

    public MatchDateBean(Date date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public Date getDate() { return date; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
