package com.galvarel.app.news.material.model.entity;

public class MaterialSpecialSearch {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
