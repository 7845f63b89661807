/*
 * Result of an upload step: a success flag plus two string-to-string maps, built either by Gson or
 * by the three-argument constructor.
 */
package com.galvarel.app.news.information.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PublishArticleUploadFilePostBean {
    @SerializedName("uploadSuccess")
    private boolean uploadSuccess;
    @SerializedName("imgUrlMap")
    private Map<String,String> imgUrlMap;
    @SerializedName("preImgUrlMap")
    private Map<String,String> preImgUrlMap;

    public PublishArticleUploadFilePostBean() {
    }

    /**
     * Stores the given maps by reference, so later changes the caller makes to them show up
     * through the getters; null maps are accepted as they are.
     */
    public PublishArticleUploadFilePostBean(boolean uploadSuccess, Map<String, String> imgUrlMap, Map<String, String> preImgUrlMap) {
        this.uploadSuccess = uploadSuccess;
        this.imgUrlMap = imgUrlMap;
        this.preImgUrlMap = preImgUrlMap;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public Map<String, String> getImgUrlMap() {
        return imgUrlMap;
    }

    public Map<String, String> getPreImgUrlMap() {
        return preImgUrlMap;
    }
}
