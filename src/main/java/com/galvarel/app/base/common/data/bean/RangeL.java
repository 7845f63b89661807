package com.galvarel.app.base.common.data.bean;

/**
 * A closed range of download speeds [x, y], in KB/s.
 */
public class RangeL {
    public final long x;
    public final long y;

    public RangeL(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
