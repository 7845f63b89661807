package com.galvarel.app.match.model;

/**
 * Schedule date entry holding a date string plus selected and showDateIv flags, all read-only
 * through getters.
 */
public class ScheduleDate {
    private String dateStr;
    private boolean selected;
    private boolean showDateIv;

    public String getDateStr() {
        return dateStr;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowDateIv() {
        return showDateIv;
    }
}
