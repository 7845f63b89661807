/*
 * Holds a football player's profile as strings with getters only; FootballPlayerInfoDetail extends
 * it with more statistics.
 */
package com.galvarel.app.base.common.data.bean;

public class FootballPlayerInfo {

    private String picUrl;
    private String name;
    private String nationality;
    /**
     * Age, height, weight, rating and winRate are strings, so callers must parse them and allow
     * for null.
     */
    private String age;
    private String height;
    private String weight;
    private String positionOften;
    private String shirtNumber;
    private String rating;
    private String started;
    private String winRate;

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getPositionOften() {
        return positionOften;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getRating() {
        return rating;
    }

    public String getStarted() {
        return started;
    }

    public String getWinRate() {
        return winRate;
    }
}
