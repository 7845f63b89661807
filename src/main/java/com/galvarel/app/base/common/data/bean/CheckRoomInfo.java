/*
 * Plain holder for a live room id and its anchor cover URL, with accessors and a toString for
 * logging.
 */
package com.galvarel.app.base.common.data.bean;

/**
 * forum 判断是否开播间的条目
 */
public class CheckRoomInfo {

    private String liveId;
    private String anchorCoverUrl;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getAnchorCoverUrl() {
        return anchorCoverUrl;
    }

    public void setAnchorCoverUrl(String anchorCoverUrl) {
        this.anchorCoverUrl = anchorCoverUrl;
    }

    /**
     * Prints both fields, showing null for unset values.
     */
    @Override
    public String toString() {
        return "CheckRoomInfo{" +
                "liveId='" + liveId + '\'' +
                ", anchorCoverUrl='" + anchorCoverUrl + '\'' +
                '}';
    }
}
