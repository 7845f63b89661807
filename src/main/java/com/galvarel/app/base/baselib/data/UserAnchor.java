package com.galvarel.app.base.baselib.data;

public class UserAnchor {

    private String anchorLevelImg;
    private String nextAnchorLevelImg;
    private String nextAnchorLevelDifferExperience;
    private int anchorLevel;
    private float experiencePercentage;

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getNextAnchorLevelImg() {
        return nextAnchorLevelImg;
    }

    public String getNextAnchorLevelDifferExperience() {
        return nextAnchorLevelDifferExperience;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public float getExperiencePercentage() {
        return experiencePercentage;
    }
}
