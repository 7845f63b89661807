/*
 * Carries a single match type code in a public field.
 */
package com.galvarel.app.score.common.event;

public class MatchAttentionEvent {
    public int matchType;

    public MatchAttentionEvent(int matchType) {
        this.matchType = matchType;
    }
}
