/*
 * Read-only recommendation entry: an image string, int type and matchType codes, an anchor id and
 * a long match id. Unset ints and the match id read as 0.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class RecommendInfo {

    private String appImage;
    private int type;
    private String anchorId;
    private long matchId;
    private int matchType;

    public String getAppImage() {
        return appImage;
    }

    public int getType() {
        return type;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }
}
