/*
 * Launch image record. Gson fills the schedule, target and status fields from JSON, and localPath,
 * fileType and bitmap can also be set afterwards through setters. The start and end dates stay as
 * strings, and no parsing or date check happens here.
 */
package com.galvarel.app.news.information.ui.home.bean;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class LaunchImg {

    @SerializedName("sort")
    private int sort;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("title")
    private String title;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("status")
    private int status;

    @SerializedName("fileType")
    private int fileType;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * localPath has a SerializedName, so a value stored with setLocalPath is written out if the
     * object is serialized again with Gson.
     */
    @SerializedName("localPath")
    private String localPath;



    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getSort() {
        return sort;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The Bitmap has no SerializedName and is set in memory only through setBitmap; it starts
     * null.
     */
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
