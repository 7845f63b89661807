package com.galvarel.app.base.score.data;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;

/** A saved league filter, posted to the score list of its sport. */
public class MatchEventFilterLeagueConfig {
    private MatchFilterConfig macthFilterConfig;
    private int sportType;

    public MatchEventFilterLeagueConfig(MatchFilterConfig macthFilterConfig, int sportType) {
        this.macthFilterConfig = macthFilterConfig;
        this.sportType = sportType;
    }

    public MatchFilterConfig getMacthFilterConfig() { return macthFilterConfig; }
    public int getSportType() { return sportType; }
}
