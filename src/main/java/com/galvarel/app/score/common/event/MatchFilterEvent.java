/*
 * Carries selected and unselected counts with a type, a filter id and a fragment hash code. All
 * values are private and set only by the constructor. Getters exist for every field except type,
 * so the type cannot be read back from outside.
 */
package com.galvarel.app.score.common.event;

public class MatchFilterEvent {
    private int sltCount;
    private int unsltCount;
    private int type;
    private int fitlerId;
    private int fragmentHashCode;

    public int getSltCount() {
        return sltCount;
    }

    public int getUnsltCount() {
        return unsltCount;
    }

    public MatchFilterEvent(int sltCount, int unsltCount, int type
            , int fitlerId, int fragmentHashCode) {
        this.sltCount = sltCount;
        this.unsltCount = unsltCount;
        this.type = type;
        this.fitlerId = fitlerId;
        this.fragmentHashCode = fragmentHashCode;
    }

    public int getFitlerId() {
        return fitlerId;
    }

    public int getFragmentHashCode() {
        return fragmentHashCode;
    }
}
