/*
 * Holds one rank row: anchor id, nickname, price, avatar, show and fans-type flags as strings,
 * experience, level logo and user id. The no-argument constructor leaves every field null for
 * later filling, and the two-argument one builds a placeholder row. Only fansType can change
 * later, through setFansType.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.data;

public class AnchorRankBean {

    private String anchorId;
    private String nickname;
    private String price;
    private String headImageUrl;
    private String isShow;
    private String fansType;
    private String experience;
    private String levelLogo;
    private String userId;

    public AnchorRankBean() {
    }

    /**
     * A placeholder row: a name and the anchor id ("-100") that the rank views and adapters tell a
     * placeholder by; it is not live and not followed.
     */
    public AnchorRankBean(String nickname, String anchorId) {
        this.nickname = nickname;
        this.anchorId = anchorId;
        // Both flags are the string "0" rather than null, so equals checks on them work. Price,
        // avatar, experience, level logo and user id stay null in a placeholder.
        this.isShow = "0";
        this.fansType = "0";
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getFansType() {
        return fansType;
    }

    public void setFansType(String fansType) {
        this.fansType = fansType;
    }

    public String getExperience() {
        return experience;
    }

    public String getLevelLogo() {
        return levelLogo;
    }

    public String getUserId() {
        return userId;
    }
}
