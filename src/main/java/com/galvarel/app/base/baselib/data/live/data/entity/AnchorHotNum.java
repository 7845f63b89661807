/*
 * Carries two String values, anchorHot and anchorQz, exposed read-only with no setters.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorHotNum {

    private String anchorHot;
    private String anchorQz;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorQz() {
        return anchorQz;
    }
}
