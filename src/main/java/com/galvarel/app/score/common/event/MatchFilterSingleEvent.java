/*
 * Carries an id, a refresh type, a filter id, a size and a selected flag as private values that
 * the constructors set and the getters read. There are two constructors, one with the filter id
 * and one without.
 */
package com.galvarel.app.score.common.event;

public class MatchFilterSingleEvent {
    private String id;
    private int isRefreshType;

    private int fitlerId;
    private int size;
    private boolean isSelected;

    public MatchFilterSingleEvent(String id, int isRefreshType,int fitlerId,int size, boolean isSelected) {
        this.id = id;
        this.isRefreshType = isRefreshType;
        this.fitlerId = fitlerId;
        this.size = size;
        this.isSelected = isSelected;
    }

    /**
     * Leaves fitlerId at its int default of 0, so getFitlerId returns 0 for events built with this
     * constructor.
     */
    public MatchFilterSingleEvent(String id, int isRefreshType, int size, boolean isSelected) {
        this.id = id;
        this.isRefreshType = isRefreshType;
        this.size = size;
        this.isSelected = isSelected;
    }

    public int getIsRefreshType() {
        return isRefreshType;
    }

    public String getId() {
        return id;
    }

    public int getFitlerId() {
        return fitlerId;
    }

    public int getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        return "MatchFilterSingleEvent{" +
                "id='" + id + '\'' +
                ", isRefreshType=" + isRefreshType +
                ", fitlerId=" + fitlerId +
                ", size=" + size +
                ", isSelected=" + isSelected +
                '}';
    }
}
