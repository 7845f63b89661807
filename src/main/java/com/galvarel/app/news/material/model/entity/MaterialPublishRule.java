package com.galvarel.app.news.material.model.entity;

public class MaterialPublishRule {
    private String qpLimit;
    private String qzLimit;

    public String getQpLimit() {
        return qpLimit;
    }

    public String getQzLimit() {
        return qzLimit;
    }
}
