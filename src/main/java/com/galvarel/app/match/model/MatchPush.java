package com.galvarel.app.match.model;

import java.util.List;

public class MatchPush {
    private String battle;
    private List<MatchPushEvent> events;
    private String matchId;
    private int sportId;

    public String getBattle() {
        return battle;
    }

    public List<MatchPushEvent> getEvents() {
        return events;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }
}
