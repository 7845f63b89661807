package com.galvarel.app.base.common.data.bean;

/**
 * One playable url of a video: its resolution type and format (flv, rtmp or m3u8).
 */
public class ResolutionInfo {
    private final String resolutionType;
    private final String videoFormat;
    private final String url;

    public ResolutionInfo(String resolutionType, String videoFormat, String url) {
        this.resolutionType = resolutionType;
        this.videoFormat = videoFormat;
        this.url = url;
    }

    public String getResolutionType() {
        return resolutionType;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public String getUrl() {
        return url;
    }
}
