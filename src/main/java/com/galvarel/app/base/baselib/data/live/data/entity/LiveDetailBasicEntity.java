/*
 * Read-only basics of one live room and its anchor: ids, room and record ids, share and h5addr
 * links, status, level data, fans, profile and images. No field has a setter, so an instance keeps
 * what it was built with.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveDetailBasicEntity {

    private String anchorHot;
    private String anchorId;
    private String h5addr;
    /**
     * isShow and status are ints here, while LiveDetailRecommendEntity keeps isShow as a String;
     * check which type you hold before comparing.
     */
    private int isShow;
    /**
     * Level comes twice, levelInt as an int and level as a String, with no rule here keeping them
     * in step.
     */
    private int levelInt;
    private String matchId;
    private String roomId;
    /**
     * A primitive long that reads 0 when absent, unlike the nullable Integer roomRecordId in
     * LiveDetailRoomEntity.
     */
    private long roomRecordId;
    private String shareUrl;
    private int status;
    private String stb;
    private String systemDesc;
    private int leagueId;
    private String userId;
    private String level;
    private String levelImg;
    private String nickname;
    private String fans;
    private String fansType;
    private String profile;
    private String headImageUrl;
    private String isRobot;

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getH5addr() {
        return h5addr;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getLevelInt() {
        return levelInt;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getRoomRecordId() {
        return roomRecordId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getStb() {
        return stb;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getUserId() {
        return userId;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFans() {
        return fans;
    }

    public String getFansType() {
        return fansType;
    }

    public String getProfile() {
        return profile;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsRobot() {
        return isRobot;
    }
}
