/*
 * One anchor in search results: image, nickname, fans, follow flag, level image, live flag and
 * ids. fans and isAttention are the only fields with setters.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveSearchAnchor {

    private String headImageUrl;
    private String nickname;
    private String fans;
    /**
     * isAttention and isLive are Strings, so checks compare text rather than booleans.
     */
    private String isAttention;
    private String anchorLevelImg;
    private String isLive;
    private String anchorId;
    private String userId;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * An int, unlike the String flags, so it reads 0 when unset.
     */
    private int isGreenLive;

    public int getIsGreenLive() {
        return isGreenLive;
    }
}
