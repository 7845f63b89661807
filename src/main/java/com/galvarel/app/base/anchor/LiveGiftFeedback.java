/*
 * A read-only holder for gift feedback tied to an anchor. It has the user's id, name and avatar
 * plus multiple and qzNum values, all kept as strings and exposed through getters only.
 */
package com.galvarel.app.base.anchor;

public class LiveGiftFeedback {
    private String anchorId;
    private String headUrl;
    private String multiple;
    private String qzNum;
    private String userId;
    private String userName;

    public String getAnchorId() { return anchorId; }
    public String getHeadUrl() { return headUrl; }
    public String getMultiple() { return multiple; }
    public String getQzNum() { return qzNum; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
}
