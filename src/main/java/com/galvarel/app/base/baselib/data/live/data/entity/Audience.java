/*
 * One viewer's nickname, an int identity and three image URLs (anchor level, noble, wealth), all
 * read-only; identity reads 0 when unset.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class Audience {

    private String nickname;
    private int identity;
    private String anchorLevelImg;
    private String nobleImg;
    private String wealthImg;

    public String getNickname() {
        return nickname;
    }

    public int getIdentity() {
        return identity;
    }

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getNobleImg() {
        return nobleImg;
    }

    public String getWealthImg() {
        return wealthImg;
    }
}
