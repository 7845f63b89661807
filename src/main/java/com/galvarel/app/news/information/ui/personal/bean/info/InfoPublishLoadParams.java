/*
 * Request parameters for loading a user's published items, bound to the JSON keys userId,
 * mediaType and reviewStatus. Values are set once in the constructor and exposed read-only. All
 * three are strings, so numeric codes must be passed as text.
 */
package com.galvarel.app.news.information.ui.personal.bean.info;

import com.google.gson.annotations.SerializedName;

public class InfoPublishLoadParams {
    @SerializedName("userId")
    private String userId;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("reviewStatus")
    private String reviewStatus;

    public InfoPublishLoadParams(String userId,String mediaType,String reviewStatus) {
        this.userId = userId;
        this.mediaType = mediaType;
        this.reviewStatus = reviewStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }
}
