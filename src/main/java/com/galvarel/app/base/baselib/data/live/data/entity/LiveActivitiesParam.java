/*
 * Request holder for a single anchorId, null until setAnchorId is called.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveActivitiesParam {

    private String anchorId;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
