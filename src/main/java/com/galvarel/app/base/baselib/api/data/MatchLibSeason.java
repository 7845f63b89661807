package com.galvarel.app.base.baselib.api.data;

public class MatchLibSeason {

    private String seasonId;
    private String seasonName;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }
}
