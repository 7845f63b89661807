/*
 * A read-only holder that ties a user (id, name, avatar) to an anchor id. It also carries that
 * user's wealth level and the address of its image, all as strings exposed only through getters.
 */
package com.galvarel.app.base.anchor;

public class LiveWealthLevel {
    private String anchorId;
    private String headUrl;
    private String userId;
    private String userName;
    private String wealthImgUrl;
    private String wealthLevel;

    public String getAnchorId() { return anchorId; }
    public String getHeadUrl() { return headUrl; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getWealthImgUrl() { return wealthImgUrl; }
    public String getWealthLevel() { return wealthLevel; }
}
