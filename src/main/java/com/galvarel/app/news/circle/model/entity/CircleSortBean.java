/*
 * Serializable set of post-list filters for one circle: circleId, recommendStatus and sort, all
 * held as strings. CircleVM copies each one into the request parameters only when it is non-null
 * and non-empty.
 */
package com.galvarel.app.news.circle.model.entity;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of this object needs nothing beyond Serializable.
 */
public class CircleSortBean implements Serializable {
    private String circleId;
    private String recommendStatus;
    private String sort;

    public CircleSortBean(String circleId, String recommendStatus, String sort) {
        this.circleId = circleId;
        this.recommendStatus = recommendStatus;
        this.sort = sort;
    }

    /**
     * Turns the numeric id into its decimal string, e.g. 42L becomes "42", so both constructors
     * store the same form.
     */
    public CircleSortBean(long circleId, String recommendStatus, String sort) {
        this(String.valueOf(circleId), recommendStatus, sort);
    }

    public String getCircleId() {
        return circleId;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public String getSort() {
        return sort;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
