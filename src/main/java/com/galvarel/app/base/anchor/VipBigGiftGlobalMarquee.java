/*
 * A read-only holder for a big-gift marquee. It carries the user's id, name, avatar and nobility,
 * and the anchor's id and name. It also has the gift's name plus the addresses of its icon, cover
 * and big animation, all as strings with getters only.
 */
package com.galvarel.app.base.anchor;

public class VipBigGiftGlobalMarquee {
    private String anchorId;
    private String anchorName;
    private String bigAnimationUrl;
    private String coverUrl;
    private String giftName;
    private String giftUrl;
    private String headUrl;
    private String userId;
    private String userName;
    private String userNobility;

    public String getAnchorId() { return anchorId; }
    public String getAnchorName() { return anchorName; }
    public String getBigAnimationUrl() { return bigAnimationUrl; }
    public String getCoverUrl() { return coverUrl; }
    public String getGiftName() { return giftName; }
    public String getGiftUrl() { return giftUrl; }
    public String getHeadUrl() { return headUrl; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserNobility() { return userNobility; }
}
