/*
 * Pairs a report photo's path with its Uri and a status flag, all fixed at construction since the
 * class has no setters.
 */
package com.galvarel.app.user.data;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class ReportPhotoBean {
    public ReportPhotoBean(String reportPhotoPaths, Uri reportPhotoUri, boolean isStatus) {
        this.reportPhotoPaths = reportPhotoPaths;
        this.reportPhotoUri = reportPhotoUri;
        this.isStatus = isStatus;
    }

    @SerializedName("reportPhotoPaths")
    private String reportPhotoPaths;
    @SerializedName("reportPhotoUri")
    private Uri reportPhotoUri;
    /**
     * Set only by the constructor; no getter reads it back here.
     */
    @SerializedName("isStatus")
    private boolean isStatus;

    public String getReportPhotoPaths() {
        return reportPhotoPaths;
    }

    public Uri getReportPhotoUri() {
        return reportPhotoUri;
    }
}
