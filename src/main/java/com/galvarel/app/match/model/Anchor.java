/*
 * Read-only holder for an anchor's image, name and live title; nothing shown assigns them, so
 * unset values read as null.
 */
package com.galvarel.app.match.model;

public class Anchor {
    private String anchorImg;
    private String anchorname;
    private String liveTitle;

    public String getAnchorImg() {
        return anchorImg;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public String getLiveTitle() {
        return liveTitle;
    }
}
