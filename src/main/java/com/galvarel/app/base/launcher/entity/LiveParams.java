/*
 * Holds the options for opening one anchor's live view as plain fields with getters and setters.
 * Gson reads and writes each field under the key in its @SerializedName, and Serializable lets the
 * whole object go through Java serialization. The String getters route through defaultValue so
 * callers never see null there, while int and boolean fields fall back to 0 and false when never
 * set.
 */
package com.galvarel.app.base.launcher.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveParams implements Serializable {
    @SerializedName("pauseStatus")
    private boolean pauseStatus;
    @SerializedName("muteStatus")
    private boolean muteStatus;
    @SerializedName("anchorId")
    private String anchorId;//主播的id
    @SerializedName("tabName")
    private String tabName;

    @SerializedName("from")
    private int from;//来源

    /**
     * The JSON key stays "isOpenFullScreen" because Gson uses the field and its annotation, not
     * the isOpenFullScreen()/setOpenFullScreen accessor names.
     */
    @SerializedName("isOpenFullScreen")
    private boolean isOpenFullScreen;

    @SerializedName("flag")
    private int flag;

    @SerializedName("requestCode")
    private int requestCode;

    @SerializedName("type")
    private int type;

    public LiveParams() {

    }
    /**
     * Only anchorId is set here; tabName stays null, which getTabName reports as "".
     */
    public LiveParams(String anchorId) {
        this.anchorId = anchorId;
    }

    public LiveParams(String anchorId, String tabName) {
        this.anchorId = anchorId;
        this.tabName = tabName;
    }

    public boolean isPauseStatus() {
        return pauseStatus;
    }

    public void setPauseStatus(boolean pauseStatus) {
        this.pauseStatus = pauseStatus;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    /**
     * Turns null into "", so getAnchorId and getTabName return "" when the field was never set; it
     * is protected so subclasses can reuse it.
     */
    protected String defaultValue(String value) {
        return value == null ? "" : value;
    }

    public String getAnchorId() {
        return defaultValue(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getTabName() {
        return defaultValue(tabName);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isOpenFullScreen() {
        return isOpenFullScreen;
    }

    public void setOpenFullScreen(boolean openFullScreen) {
        isOpenFullScreen = openFullScreen;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
