/*
 * Public-field circle model: name, brief introduction, icon, background image and a long id, the
 * same type CircleApi.getCircleInfo takes.
 */
package com.galvarel.app.news.circle.model.entity;

public class CircleHotItemBean {
    public String backgroundMap;
    public String circleBriefIntroduction;
    public String circleName;
    public String icon;
    public long id;
}
