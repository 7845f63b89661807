/*
 * Pairs an event type with a selection flag, both fixed at construction because no setters exist.
 */
package com.galvarel.app.base.baselib.data;

public class SettingData {

    private int eventType;
    private int isSelect;

    public SettingData(int eventType, int isSelect) {
        this.eventType = eventType;
        this.isSelect = isSelect;
    }

    public int getEventType() {
        return eventType;
    }

    public int getIsSelect() {
        return isSelect;
    }
}
