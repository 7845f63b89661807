/*
 * Holds a football coach's profile and record as strings with getters; only the team logo can be
 * changed after the object is built.
 */
package com.galvarel.app.base.common.data.bean;

public class FootballCoachInfo {

    private String picUrl;
    private String countryPicUrl;
    private String name;
    private String nationality;
    private String careerStartEnd;
    private String age;
    private String identity;
    private String teamLogo;
    /**
     * count, winRate and score are strings rather than numbers, so callers must parse them and
     * allow for null.
     */
    private String count;
    private String winRate;
    private String score;

    public String getPicUrl() {
        return picUrl;
    }

    public String getCountryPicUrl() {
        return countryPicUrl;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCareerStartEnd() {
        return careerStartEnd;
    }

    public String getAge() {
        return age;
    }

    public String getIdentity() {
        return identity;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    /**
     * The only setter in the class, so a caller can fill or replace the logo after loading.
     */
    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getCount() {
        return count;
    }

    public String getWinRate() {
        return winRate;
    }

    public String getScore() {
        return score;
    }
}
