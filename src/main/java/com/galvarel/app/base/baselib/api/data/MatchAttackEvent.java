/*
 * Pairs an int value with a float vertical height, heightY. It has no annotations, so it is filled
 * through its setters.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchAttackEvent {

    private int value;
    private float heightY;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public float getHeightY() {
        return heightY;
    }

    public void setHeightY(float heightY) {
        this.heightY = heightY;
    }

    @Override
    public String toString() {
        return "MatchAttackEvent{" +
                "value=" + value +
                ", heightY=" + heightY +
                '}';
    }
}
