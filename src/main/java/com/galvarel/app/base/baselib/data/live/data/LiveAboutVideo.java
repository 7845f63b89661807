/*
 * Holds one related live room's title, anchor id, nickname, images, hot value and hide flag, all
 * strings, plus an int isGreenLive declared after the getters.
 */
package com.galvarel.app.base.baselib.data.live.data;

public class LiveAboutVideo {

    private String liveTitle;
    private String anchorId;
    private String nickname;
    private String liveImage;
    private String liveHeadImage;
    private String anchorHot;
    private String isHide;

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public String getLiveHeadImage() {
        return liveHeadImage;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    /**
     * isHide is text while isGreenLive is an int, so each must be compared in its own type.
     */
    public String getIsHide() {
        return isHide;
    }

    private int isGreenLive;

    public int getIsGreenLive() {
        return isGreenLive;
    }
}
