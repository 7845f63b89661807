/*
 * One seat entry with head image, badge image and nickname, all Strings and read-only.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class AnchorVipSeat {

    private String headImgUrl;
    private String badgeUrl;
    private String nickname;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
