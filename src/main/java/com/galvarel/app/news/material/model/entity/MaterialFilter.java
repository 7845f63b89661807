/*
 * One league entry in a filter list, holding league id and name, sport type and two selection
 * flags. Every field has a getter and setter, and the class never links selected to lastSelected,
 * so callers must update each flag themselves.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialFilter {
    private String leagueId;
    private String leagueName;
    private String sportType;
    private boolean lastSelected;
    private boolean selected;

    /**
     * Leaves every string null and both flags false.
     */
    public MaterialFilter() {
    }

    /** An "all" entry: shows the given name and filters on no league. */
    public MaterialFilter(String leagueName) {
        this.leagueName = leagueName;
    }

    /**
     * Stays null unless setLeagueId is called, including for entries built with the name-only
     * constructor.
     */
    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getSportType() {
        return sportType;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
