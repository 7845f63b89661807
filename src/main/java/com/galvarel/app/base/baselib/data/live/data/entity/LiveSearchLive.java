/*
 * One live room in search results: a MarkItem, guessing and envelope flags, league id, images,
 * title, nickname, heat and anchor id. tempTime is the only field with a setter, so a caller can
 * keep its own time value on the item.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

import com.galvarel.app.base.anchor.MarkItem;

public class LiveSearchLive {

    private MarkItem mark;
    /**
     * A long that reads 0 until setTempTime runs.
     */
    private long tempTime;
    /**
     * isGuessing and isEnvelope are Strings, so checks compare text.
     */
    private String isGuessing;
    private String isEnvelope;
    private String leagueId;
    private String roomImg;
    private String screenShotUrl;
    private String headImageUrl;
    private String title;
    private String nickname;
    private String anchorHot;
    private String anchorId;

    public MarkItem getMark() {
        return mark;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public String getIsGuessing() {
        return isGuessing;
    }

    public String getIsEnvelope() {
        return isEnvelope;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnchorHot() {
        return anchorHot;
    }

    public String getAnchorId() {
        return anchorId;
    }

    /**
     * An int flag, 0 when unset.
     */
    private int isGreenLive;

    public int getIsGreenLive() {
        return isGreenLive;
    }
}
