/*
 * Serializable holder for one match row: team names, logos, scores, left and right time text, a
 * match name and state, plus three display flags. Unlike HotNews, its getters return fields as
 * stored, so any String may come back null. roomId and sportId are public fields read and written
 * directly, with no accessors.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

public class MatchItemBean implements Serializable {
    private String guestScore;
    private String guestTeamLogoUrl;
    private String guestTeamName;
    private String hostScore;
    private String hostTeamLogoUrl;
    private String hostTeamName;
    private String id;
    /**
     * The three booleans isDetail, isFinishMatch and isShowRightSmall all read false until set;
     * nothing here ties them to state or to each other.
     */
    private boolean isDetail;
    private boolean isFinishMatch;
    private boolean isShowRightSmall;
    private String leftTime;
    private String matchName;
    private String rightTime;
    /**
     * Public and without getter or setter; an unset value reads 0, which callers cannot tell apart
     * from a stored 0.
     */
    public int roomId;
    public int sportId;
    private int state;

    /**
     * Raw int with no validation or range check; 0 when never set.
     */
    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDetail() {
        return this.isDetail;
    }

    public void setDetail(boolean detail) {
        this.isDetail = detail;
    }

    public boolean isShowRightSmall() {
        return this.isShowRightSmall;
    }

    public void setShowRightSmall(boolean showRightSmall) {
        this.isShowRightSmall = showRightSmall;
    }

    public boolean isFinishMatch() {
        return this.isFinishMatch;
    }

    public void setFinishMatch(boolean finishMatch) {
        this.isFinishMatch = finishMatch;
    }

    /**
     * Scores are kept as text and returned unchanged, null included, so a caller has to null-check
     * before parsing or displaying them.
     */
    public String getHostScore() {
        return this.hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getGuestScore() {
        return this.guestScore;
    }

    public void setGuestScore(String guestScore) {
        this.guestScore = guestScore;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeftTime() {
        return this.leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getRightTime() {
        return this.rightTime;
    }

    public void setRightTime(String rightTime) {
        this.rightTime = rightTime;
    }

    public String getMatchName() {
        return this.matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getHostTeamName() {
        return this.hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getGuestTeamName() {
        return this.guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getHostTeamLogoUrl() {
        return this.hostTeamLogoUrl;
    }

    public void setHostTeamLogoUrl(String hostTeamLogoUrl) {
        this.hostTeamLogoUrl = hostTeamLogoUrl;
    }

    public String getGuestTeamLogoUrl() {
        return this.guestTeamLogoUrl;
    }

    public void setGuestTeamLogoUrl(String guestTeamLogoUrl) {
        this.guestTeamLogoUrl = guestTeamLogoUrl;
    }
}
