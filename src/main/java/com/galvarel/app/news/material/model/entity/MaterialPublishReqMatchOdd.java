/*
 * Odds part of a publish request match: win, draw, lose, handicap and play type as strings, all
 * write-only through setters and null until set.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialPublishReqMatchOdd {
    private String draw;
    private String handicap;
    private String lose;
    private String playType;
    private String win;

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setWin(String win) {
        this.win = win;
    }
}
