package com.galvarel.app.match.model;

/**
 * League filter option holding an id, a name, a count and a selected flag. Only selected has a
 * setter, so it is the one field callers can toggle once an instance exists.
 */
public class MatchFilter {
    private String leagueId;
    private String leagueName;
    private int number;
    private boolean selected;

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getNumber() {
        return number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
