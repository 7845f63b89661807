/*
 * Describes one schedule entry with an id, name, sport id and two int flags, unEditableFlag and
 * defaultFlag; everything but the id can be changed after construction.
 */
package com.galvarel.app.base.baselib.api.entity;

public class HotSchedule {

    private String id;
    private String name;
    private int unEditableFlag;
    private int sportId;
    private int defaultFlag;

    /**
     * The no-arg constructor leaves id and name null and all three ints at 0.
     */
    public HotSchedule() {
    }

    /**
     * The parameter order differs from the field order: sportId comes before unEditableFlag here,
     * so arguments must follow this order.
     */
    public HotSchedule(String id, String name, int sportId, int unEditableFlag, int defaultFlag) {
        this.id = id;
        this.name = name;
        this.sportId = sportId;
        this.unEditableFlag = unEditableFlag;
        this.defaultFlag = defaultFlag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnEditableFlag() {
        return unEditableFlag;
    }

    public void setUnEditableFlag(int unEditableFlag) {
        this.unEditableFlag = unEditableFlag;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
