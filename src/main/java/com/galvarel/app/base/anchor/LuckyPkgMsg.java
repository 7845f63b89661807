/*
 * A read-only holder for a lucky-package message. It has the anchor's id and name, the user's id,
 * name, nobility and wealth image, and envelopeType, isAnchor and qz values, all as strings. The
 * exception is the level image, which is a nested LevelImg object whose getImg gives the address.
 */
package com.galvarel.app.base.anchor;

/** A lucky-package (red envelope) broadcast of a live room. */
public class LuckyPkgMsg {
    private String anchorId;
    private String anchorName;
    private String envelopeType;
    private String isAnchor;
    /**
     * This is a nested object rather than a string, so callers go through getLevelImg().getImg();
     * it is null when never set.
     */
    private LevelImg levelImg;
    private String qz;
    private String userId;
    private String userName;
    private String userNobility;
    private String wealthImgUrl;

    public String getAnchorId() { return anchorId; }
    public String getAnchorName() { return anchorName; }
    public String getEnvelopeType() { return envelopeType; }
    public String getIsAnchor() { return isAnchor; }
    public LevelImg getLevelImg() { return levelImg; }
    public String getQz() { return qz; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserNobility() { return userNobility; }
    public String getWealthImgUrl() { return wealthImgUrl; }

    public static class LevelImg {
        private String img;

        public String getImg() { return img; }
    }
}
