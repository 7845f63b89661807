/*
 * A read-only holder of three strings: an anchor's id and name and a user's name.
 */
package com.galvarel.app.base.anchor;

public class VipOpenEmperor {
    private String anchorId;
    private String anchorName;
    private String userName;

    public String getAnchorId() { return anchorId; }
    public String getAnchorName() { return anchorName; }
    public String getUserName() { return userName; }
}
