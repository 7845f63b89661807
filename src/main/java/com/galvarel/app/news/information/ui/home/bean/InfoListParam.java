/*
 * Request parameter object built by callers and serialized by Gson under five keys. Every value is
 * a plain string passed through unchanged.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

public class InfoListParam {

    @SerializedName("tabId")
    private String tabId;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("sportType")
    private String sportType;
    @SerializedName("targetId")
    private String targetId;
    @SerializedName("mediaType")
    private String mediaType;

    /**
     * Assigns each argument as given, with no checks. Null arguments stay null, and by default
     * Gson leaves null fields out of the JSON it writes.
     */
    public InfoListParam(String tabId, String categoryId, String sportType, String targetId,String mediaType) {
        this.tabId = tabId;
        this.categoryId = categoryId;
        this.sportType = sportType;
        this.targetId = targetId;
        this.mediaType=mediaType;
    }

    /**
     * Leaves all five fields null.
     */
    public InfoListParam() {
    }


    public String getTabId() {
        return tabId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSportType() {
        return sportType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getMediaType() {
        return mediaType;
    }
}
