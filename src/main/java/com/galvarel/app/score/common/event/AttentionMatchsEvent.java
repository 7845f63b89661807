/*
 * Pairs a type code with a list of match ids; the list is stored as passed, without copying.
 */
package com.galvarel.app.score.common.event;

import java.util.ArrayList;

public class AttentionMatchsEvent {
    public int type;
    public ArrayList<Integer> matchIds;

    public AttentionMatchsEvent(int type, ArrayList<Integer> matchIds) {
        this.type = type;
        this.matchIds = matchIds;
    }
}
