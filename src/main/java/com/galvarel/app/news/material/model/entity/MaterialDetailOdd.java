/*
 * Win, draw and lose values for one play type, plus a handicap; all are strings with getters only
 * and are null when never filled.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialDetailOdd {
    private String draw;
    private String lose;
    private String playType;
    private String win;

    public String getDraw() {
        return draw;
    }

    public String getLose() {
        return lose;
    }

    public String getPlayType() {
        return playType;
    }

    public String getWin() {
        return win;
    }

    private String handicap;

    public String getHandicap() {
        return handicap;
    }
}
