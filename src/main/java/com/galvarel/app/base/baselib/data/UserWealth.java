package com.galvarel.app.base.baselib.data;

public class UserWealth {

    private int wealthLevel;
    private String wealthLevelImg;
    private String nextWealthLevelImg;
    private float nextWealthLevelDifferExperience;
    private float experiencePercentage;

    public int getWealthLevel() {
        return wealthLevel;
    }

    public String getWealthLevelImg() {
        return wealthLevelImg;
    }

    public String getNextWealthLevelImg() {
        return nextWealthLevelImg;
    }

    public float getNextWealthLevelDifferExperience() {
        return nextWealthLevelDifferExperience;
    }

    public float getExperiencePercentage() {
        return experiencePercentage;
    }
}
