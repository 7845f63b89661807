package com.galvarel.app.base.baselib.api.data;

public class MatchLibTeamSeason {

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

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isDefaultActive() {
        return defaultActive;
    }
}
