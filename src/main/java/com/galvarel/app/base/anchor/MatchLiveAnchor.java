/*
 * Describes one anchor tied to a match: ids, labels, fan count, titles, images and match status as
 * strings. Its play address reuses AnchorRecordBean's RecordAddrBean. Only the appointment flag
 * can be changed after the object is built.
 */
package com.galvarel.app.base.anchor;

/** An anchor live on (or booked for) a match. */
public class MatchLiveAnchor {
    /**
     * Because this reuses RecordAddrBean, getPlayAddr().getCanPlayUrl() picks flv, then hls, then
     * m3u8 here too.
     */
    private AnchorRecordBean.RecordAddrBean playAddr;
    private String anchorHot;
    private String anchorId;
    private String anchorLabel;
    private String fans;
    private String headImageUrl;
    private String liveTitle;
    private String matchStatus;
    private String nickName;
    private String recordId;
    private String screenShotUrl;
    private String userId;
    /**
     * This is the only field with a setter, so it is the one value callers can update on an
     * existing entry.
     */
    private boolean userIsAppointment;

    public String getAnchorHot() { return anchorHot; }
    public String getAnchorId() { return anchorId; }
    public String getAnchorLabel() { return anchorLabel; }
    public String getFans() { return fans; }
    public String getHeadImageUrl() { return headImageUrl; }
    public String getLiveTitle() { return liveTitle; }
    public String getMatchStatus() { return matchStatus; }
    public String getNickName() { return nickName; }
    public AnchorRecordBean.RecordAddrBean getPlayAddr() { return playAddr; }
    public String getRecordId() { return recordId; }
    public String getScreenShotUrl() { return screenShotUrl; }
    public String getUserId() { return userId; }
    public boolean isUserIsAppointment() { return userIsAppointment; }
    public void setUserIsAppointment(boolean userIsAppointment) { this.userIsAppointment = userIsAppointment; }

    /**
     * An int that reads 0 when never set.
     */
    private int isGreenLive;

    public int getIsGreenLive() { return isGreenLive; }
}
