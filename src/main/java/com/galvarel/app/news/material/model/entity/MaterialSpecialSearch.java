/*
 * Holds one nickname, set only through the constructor and read with getNickname.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialSpecialSearch {
    private String nickname;

    public MaterialSpecialSearch(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
