package com.galvarel.app.news.material.model.entity;

public class TempFilter {
    private String cnAlias;
    private String id;
    private String isFive;
    private String isHot;
    private String isJc;

    public String getCnAlias() {
        return cnAlias;
    }

    public String getId() {
        return id;
    }

    public String getIsFive() {
        return isFive;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsJc() {
        return isJc;
    }
}
