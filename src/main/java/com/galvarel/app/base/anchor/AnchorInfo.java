/*
 * A plain data holder for one anchor entry. Most fields are strings (ids, flags, titles, image
 * addresses) plus a MarkItem; the last fields add a play address, two int flags and an animation
 * address. Most fields are reached through accessors, but four are public and used directly.
 */
package com.galvarel.app.base.anchor;

/** An anchor (live room) in the anchor lists. */
public class AnchorInfo {
    private String anchorHot;
    private String anchorId;
    private String headImageUrl;
    private String isEnvelope;
    private String isGuessing;
    private String isHide;
    private String leagueId;
    /**
     * These three fields and nickname below are public and have no accessors, so callers read and
     * write them directly.
     */
    public String liveHeadImage;
    public String liveImage;
    public String liveTitle;
    private String liveType;
    private MarkItem mark;
    /**
     * nickName and the public nickname below are separate fields; getNickName and setNickName
     * touch only this one.
     */
    private String nickName;
    public String nickname;
    private String roomImg;
    private String screenShotUrl;
    private String title;

    public String getAnchorHot() { return anchorHot; }
    public void setAnchorHot(String anchorHot) { this.anchorHot = anchorHot; }
    public String getAnchorId() { return anchorId; }
    public void setAnchorId(String anchorId) { this.anchorId = anchorId; }
    public String getHeadImageUrl() { return headImageUrl; }
    public void setHeadImageUrl(String headImageUrl) { this.headImageUrl = headImageUrl; }
    public String getIsEnvelope() { return isEnvelope; }
    public String getIsGuessing() { return isGuessing; }
    /**
     * isHide can be set here but has no getter.
     */
    public void setIsHide(String isHide) { this.isHide = isHide; }
    public String getLeagueId() { return leagueId; }
    public String getLiveType() { return liveType; }
    public MarkItem getMark() { return mark; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getRoomImg() { return roomImg; }
    public void setRoomImg(String roomImg) { this.roomImg = roomImg; }
    public String getScreenShotUrl() { return screenShotUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    private String playAddr;
    /**
     * Unlike the string flags above, isRobot and isGreenLive are ints, so they read 0 when never
     * set.
     */
    private int isRobot;
    private int isGreenLive;
    private String animUrl;

    public String getPlayAddr() { return playAddr; }
    public int getIsRobot() { return isRobot; }
    public int getIsGreenLive() { return isGreenLive; }
    public String getAnimUrl() { return animUrl; }
}
