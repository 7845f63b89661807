package com.galvarel.app.news.material.model.entity;

public class ProphecyListBean {

    public static class RankingBean {
    }
}
