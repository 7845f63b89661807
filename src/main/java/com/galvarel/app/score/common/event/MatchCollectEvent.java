/*
 * Carries a match id, a focus value and a sport type in public fields; getters exist only for the
 * first two.
 */
package com.galvarel.app.score.common.event;

public class MatchCollectEvent {
    public int matchId;
    public int focus;
    public int sportType;

    public MatchCollectEvent(int matchId, int focus, int sportType) {
        this.matchId = matchId;
        this.focus = focus;
        this.sportType = sportType;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getFocus() {
        return focus;
    }
}
