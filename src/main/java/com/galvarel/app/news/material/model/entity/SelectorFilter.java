/*
 * Query settings for a list: a filters string, an int orderBy, and pay, play and sport type
 * strings, each with a getter and setter. A new instance has orderBy 0 and null strings until
 * callers set them.
 */
package com.galvarel.app.news.material.model.entity;

public class SelectorFilter {
    private String filters;
    private int orderBy;
    private String payType;
    private String playType;
    private String sportType;

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
