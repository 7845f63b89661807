package com.galvarel.app.news.material.model.entity;

public class GetOdds {
    private String odds;

    public String getOdds() {
        return odds;
    }
}
