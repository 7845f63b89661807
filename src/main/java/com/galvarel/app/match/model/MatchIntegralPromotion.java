package com.galvarel.app.match.model;

import java.util.List;

/**
 * One match cell of a promotion layout: home and away team ids, names, logos and scores, plus
 * match id, time, round name, promotion name and a number. columnNum and rowNum come with the data
 * and have no setters. x, y, hasLine and form are the only fields with setters, so they are where
 * computed position and line state are written after loading. form is a list of int arrays that
 * this class stores without interpreting.
 */
public class MatchIntegralPromotion {
    private int awayTeamId;
    private String awayTeamLogo;
    private String awayTeamName;
    private int awayTeamScore;
    private int columnNum;
    private List<int[]> form;
    private int homeTeamId;
    private String homeTeamLogo;
    private String homeTeamName;
    private int homeTeamScore;
    private int matchId;
    private String matchTime;
    private int num;
    private String promotionName;
    private String roundNameZh;
    private int rowNum;
    /**
     * Boxed Integer, unlike the other numeric fields, so a missing value stays null; unboxing it
     * into an int without a check throws NullPointerException.
     */
    private Integer sequenceType;
    private int x;
    private int y;
    private boolean hasLine;

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getAwayTeamScore() {
        return awayTeamScore;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public List<int[]> getForm() {
        return form;
    }

    public void setForm(List<int[]> form) {
        this.form = form;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public int getNum() {
        return num;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getRoundNameZh() {
        return roundNameZh;
    }

    public int getRowNum() {
        return rowNum;
    }

    public Integer getSequenceType() {
        return sequenceType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }
}
