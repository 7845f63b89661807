/*
 * Follow state plus user and anchor ids, fan count, nickname and images; only the follow flag and
 * the fan count have setters, so those two can change in place while the rest stays as received.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AttentionEntity {

    private boolean follow;
    private String userId;
    /**
     * isLive is a String, not a boolean, so tests must compare its text.
     */
    private String isLive;
    private String anchorId;
    private String fansCount;
    private String nickName;
    private String headImageUrl;
    private String levelImg;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getLevelImg() {
        return levelImg;
    }
}
