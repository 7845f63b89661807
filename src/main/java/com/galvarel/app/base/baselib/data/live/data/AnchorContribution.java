/*
 * Holds one contributor row for an anchor: user id, avatar, contribution, nickname, noble and
 * wealth images, rank type and level. Only userId, focusStatus and fansCount have setters, so
 * those three can be updated in place without rebuilding the row.
 */
package com.galvarel.app.base.baselib.data.live.data;

public class AnchorContribution {

    private String userId;
    /**
     * focusStatus and fansCount are independent; setting one does not adjust the other, so callers
     * must update both.
     */
    private int focusStatus;
    private int fansCount;
    private String headImgUrl;
    /**
     * The contribution is stored as text, not a number, so it has to be parsed before comparing or
     * summing.
     */
    private String anchorContribution;
    private String nickname;
    private String nobleImg;
    private String wealthImg;
    private int rankType;
    private String level;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getAnchorContribution() {
        return anchorContribution;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobleImg() {
        return nobleImg;
    }

    public String getWealthImg() {
        return wealthImg;
    }

    public int getRankType() {
        return rankType;
    }

    public String getLevel() {
        return level;
    }
}
