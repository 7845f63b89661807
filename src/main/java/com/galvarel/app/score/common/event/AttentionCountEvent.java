/*
 * Carries a count together with its type and league id; all fields are public and set by the
 * constructor.
 */
package com.galvarel.app.score.common.event;

public class AttentionCountEvent {
    public int count;
    public int type;
    public int leagueId;

    public AttentionCountEvent(int count, int type, int leagueId) {
        this.count = count;
        this.type = type;
        this.leagueId = leagueId;
    }
}
