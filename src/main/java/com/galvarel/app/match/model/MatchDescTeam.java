/*
 * Gson-mapped pair of left and right team names and URLs with a showTeam flag. Values come from
 * JSON, the constructors or the setters, with no checks.
 */
package com.galvarel.app.match.model;

import com.google.gson.annotations.SerializedName;

public class MatchDescTeam {

    @SerializedName("leftName")
    private String leftName;

    @SerializedName("leftUrl")
    private String leftUrl;

    @SerializedName("rightName")
    private String rightName;

    @SerializedName("rightUrl")
    private String rightUrl;


    @SerializedName("showTeam")
    private boolean showTeam;


    /**
     * The no-argument form leaves every string null and showTeam false.
     */
    public MatchDescTeam() {}

    /**
     * Leaves showTeam false. The five-argument form or setShowTeam is needed to turn it on.
     */
    public MatchDescTeam(String leftName, String leftUrl, String rightName, String rightUrl) {
        this.leftName = leftName;
        this.leftUrl = leftUrl;
        this.rightName = rightName;
        this.rightUrl = rightUrl;
    }

    public MatchDescTeam(String leftName, String leftUrl, String rightName, String rightUrl, boolean showTeam) {
        this.leftName = leftName;
        this.leftUrl = leftUrl;
        this.rightName = rightName;
        this.rightUrl = rightUrl;
        this.showTeam = showTeam;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getLeftUrl() {
        return leftUrl;
    }

    public void setLeftUrl(String leftUrl) {
        this.leftUrl = leftUrl;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public void setRightUrl(String rightUrl) {
        this.rightUrl = rightUrl;
    }

    public boolean isShowTeam() {
        return showTeam;
    }

    public void setShowTeam(boolean showTeam) {
        this.showTeam = showTeam;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as 'null' and an empty
        // one prints as ''.
        return "MatchDescTeam{" +
                "leftName='" + leftName + '\'' +
                ", leftUrl='" + leftUrl + '\'' +
                ", rightName='" + rightName + '\'' +
                ", rightUrl='" + rightUrl + '\'' +
                ", showTeam=" + showTeam +
                '}';
    }
}
