/*
 * A read-only holder for one broadcast message tied to an anchor id. It carries the user's id,
 * name, avatar and nobility, the message text, and an animation address and a wealth image
 * address. Every field is a string with only a getter.
 */
package com.galvarel.app.base.anchor;

public class LiveBroadcastMsg {
    private String anchorId;
    private String animationUrl;
    private String headUrl;
    private String info;
    private String userId;
    private String userName;
    private String userNobility;
    private String wealthImgUrl;

    public String getAnchorId() { return anchorId; }
    public String getAnimationUrl() { return animationUrl; }
    public String getHeadUrl() { return headUrl; }
    public String getInfo() { return info; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserNobility() { return userNobility; }
    public String getWealthImgUrl() { return wealthImgUrl; }
}
