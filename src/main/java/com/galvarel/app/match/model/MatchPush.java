package com.galvarel.app.match.model;

import java.util.List;

/**
 * Live push message for one match: match id, sport id, a list of events and the current series
 * score in a nested Battle. The Battle scores are strings, and each event also carries its own
 * matchId and matchType, which MatchPushEvent lets callers overwrite.
 */
public class MatchPush {
    private Battle battle;
    private List<MatchPushEvent> events;
    private String matchId;
    private int sportId;

    public Battle getBattle() {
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

    /** Series score of the match (maps/games won), pushed with each event. */
    public static class Battle {
        private String hostScore;
        private String awayScore;

        public String getHostScore() {
            return hostScore;
        }

        public String getAwayScore() {
            return awayScore;
        }
    }
}
