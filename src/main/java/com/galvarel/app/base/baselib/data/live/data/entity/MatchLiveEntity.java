/*
 * Holds one live-stream entry of the hot-match data as six strings, including a scan count and an
 * anchor id. Nothing in the class assigns the fields, so each getter returns null until they are
 * filled from outside.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class MatchLiveEntity {

    private String liveImage;
    private String liveHeadImage;
    private String liveTitle;
    private String nickname;
    private String scanCount;
    private String anchorId;

    public String getLiveImage() {
        return liveImage;
    }

    public String getLiveHeadImage() {
        return liveHeadImage;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public String getScanCount() {
        return scanCount;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
