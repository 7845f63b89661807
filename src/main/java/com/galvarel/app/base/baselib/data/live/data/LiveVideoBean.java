/*
 * Holds one recorded video's display fields. Every field is a String, including duration, quality,
 * browse count and barrage count, so numeric use needs parsing. No setters exist, and each getter
 * returns null for a field that was never filled.
 */
package com.galvarel.app.base.baselib.data.live.data;

public class LiveVideoBean {

    private String title;
    private String startTime;
    private String anchorNickName;
    private String videoDuration;
    private String videoQuality;
    private String browseNum;
    private String barrageNum;
    private String anchorAvatar;
    private String coverPic;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public String getBarrageNum() {
        return barrageNum;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
