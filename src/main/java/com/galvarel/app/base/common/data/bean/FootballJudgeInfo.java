/*
 * Holds a football judge's profile as read-only strings, except for the name.
 */
package com.galvarel.app.base.common.data.bean;

public class FootballJudgeInfo {

    private String picUrl;
    private String countryPicUrl;
    private String name;
    private String nationality;
    private String age;
    private String identity;
    /**
     * The per-game card rates are strings, not numbers, so callers parse them before doing any
     * arithmetic.
     */
    private String yellowCardsPerGame;
    private String redCardsPerGame;

    public String getPicUrl() {
        return picUrl;
    }

    public String getCountryPicUrl() {
        return countryPicUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter, so name is the one field that can be replaced after the object is built.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getAge() {
        return age;
    }

    public String getIdentity() {
        return identity;
    }

    public String getYellowCardsPerGame() {
        return yellowCardsPerGame;
    }

    public String getRedCardsPerGame() {
        return redCardsPerGame;
    }
}
