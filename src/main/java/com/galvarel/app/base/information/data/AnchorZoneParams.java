package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

/** The params of an anchor's zone pages: the anchor and where the page was opened from. */
public class AnchorZoneParams extends ZoneParams {
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("from")
    private String from;

    public String getAnchorId() {
        return defaultValue(anchorId);
    }

    public AnchorZoneParams setAnchorId(String anchorId) {
        this.anchorId = anchorId;
        return this;
    }

    public String getFrom() {
        return defaultValue(from);
    }

    public AnchorZoneParams setFrom(String from) {
        this.from = from;
        return this;
    }
}
