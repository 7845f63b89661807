/*
 * One season in a team's season picker, with season id and league name strings and a
 * default-active flag.
 */
package com.galvarel.app.base.baselib.api.data;

import com.galvarel.app.base.common.widget.picker.wheel.IWheelEntity;

/** The season picker's wheel shows each season by its year. */
public class MatchLibTeamSeason implements IWheelEntity {

    private String seasonIdArray;
    private String leagueNameArray;
    private String year;
    private boolean defaultActive;

    public String getSeasonIdArray() {
        return seasonIdArray;
    }

    public String getLeagueNameArray() {
        return leagueNameArray;
    }

    public String getYear() {
        return year;
    }

    /**
     * Changing year also changes the wheel label, because getWheelText returns year.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public boolean isDefaultActive() {
        return defaultActive;
    }

    /**
     * Returns null if year was never set.
     */
    @Override
    public String getWheelText() {
        return year;
    }
}
