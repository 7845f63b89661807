/*
 * Serializable bundle of live-video parameters, readable from JSON through the SerializedName
 * keys. Each String getter returns its field through defaultValue, so callers get "" instead of
 * null. leagueId is a plain int and is 0 when it was never set or parsed.
 */
package com.galvarel.app.base.information.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveVideoParams implements Serializable {
    @SerializedName("userId")
    private String userId;
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("anchorId")
    private String anchorId;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    @SerializedName("leagueId")
    private int leagueId;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return defaultValue(userId);
    }

    /**
     * Maps only null to ""; an empty or blank string is returned unchanged. It is protected, so
     * subclasses can apply the same rule.
     */
    protected String defaultValue(String value) {
        return value == null ? "" : value;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAnchorId() {
        return defaultValue(anchorId);
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getPlayUrl() {
        return  defaultValue(playUrl);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTitle() {
        return defaultValue(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return defaultValue(thumbUrl);
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }
}
