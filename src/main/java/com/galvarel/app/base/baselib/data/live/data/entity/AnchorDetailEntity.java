/*
 * Holds one int anchor id, read-only here; it reads 0 until written.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorDetailEntity {

    private int anchorId;

    public int getAnchorId() {
        return anchorId;
    }
}
