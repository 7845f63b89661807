package com.galvarel.app.news.circle.model.entity;

public class CircleDetailListBean {

    public static class CircleItemBeam {
    }
}
