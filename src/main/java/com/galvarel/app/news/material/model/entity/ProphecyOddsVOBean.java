/*
 * Odds for one play type: win, draw, lose and handicap, all strings with only getters, so values
 * stay null until filled from outside.
 */
package com.galvarel.app.news.material.model.entity;

public class ProphecyOddsVOBean {
    private String draw;
    private String handicap;
    private String lose;
    private String playType;
    private String win;

    public String getDraw() {
        return draw;
    }

    public String getHandicap() {
        return handicap;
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
}
