/*
 * Plain holder for one news entry; every String getter passes its field through defaultValue, so
 * callers get an empty string rather than null, while the int fields mediaType and type read 0
 * when never set.
 */
package com.galvarel.app.news.material.model.entity;

public class HotNews {
    private String id;
    private int mediaType;
    private String newsId;
    private String newsTitle;
    private String recommendTitle;
    private String relatedId;
    private String status;
    private int type;

    public String getId() {
        return defaultValue(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return defaultValue(this.newsId);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return defaultValue(this.newsTitle);
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getStatus() {
        return defaultValue(this.status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returned raw; no default substitution is needed since an unset int is already 0.
     */
    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Maps null to the empty string and returns any other value unchanged; setters still store
     * null as given, so the substitution happens on each read.
     */
    private String defaultValue(String value) {
        return value == null ? "" : value;
    }

    public String getRecommendTitle() {
        return defaultValue(this.recommendTitle);
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getRelatedId() {
        return defaultValue(this.relatedId);
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
