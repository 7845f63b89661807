/*
 * Wraps one mutable corner flag; toBoolean and getCorner both return that same field, and the
 * constructor requires its initial value.
 */
package com.galvarel.app.base.baselib.data.event;

public final class MatchBGEvent1 {
    private boolean corner;

    public final boolean toBoolean() {
        return this.corner;
    }

    public final boolean getCorner() {
        return this.corner;
    }

    public final void setCorner(boolean corner) {
        this.corner = corner;
    }

    public MatchBGEvent1(boolean corner) {
        this.corner = corner;
    }
}
