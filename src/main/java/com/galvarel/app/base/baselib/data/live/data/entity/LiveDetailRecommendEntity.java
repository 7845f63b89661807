/*
 * One recommended live item with anchor id, images, title, heat, nickname, video type, screenshot
 * and league id, all read-only Strings.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveDetailRecommendEntity {

    private String anchorId;
    /**
     * isShow is a String here, not an int as in LiveDetailBasicEntity.
     */
    private String isShow;
    private String liveImage;
    private String liveTitle;
    private String anchorHot;
    private String nickname;
    private String liveHeadImage;
    private String videoType;
    private String screenShotUrl;
    private String leagueId;

    public String getAnchorId() {
        return anchorId;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLiveHeadImage() {
        return liveHeadImage;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public String getLeagueId() {
        return leagueId;
    }

    /**
     * Declared after the getters; field order has no effect, and as an int it reads 0 when unset,
     * unlike the String flags above.
     */
    private int isGreenLive;

    public int getIsGreenLive() {
        return isGreenLive;
    }
}
