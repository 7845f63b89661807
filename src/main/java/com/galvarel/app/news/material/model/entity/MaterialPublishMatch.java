/*
 * Serializable reference to one match chosen for publishing: match id and sport id, plus host and
 * guest team ranks. sportId can be set but has no getter, so code outside this class cannot read
 * it back through a method.
 */
package com.galvarel.app.news.material.model.entity;

import java.io.Serializable;

public class MaterialPublishMatch implements Serializable {
    private String guestTeamRank;
    private String hostTeamRank;
    private String matchId;
    private String sportId;

    public MaterialPublishMatch() {
    }

    /**
     * Both ranks stay null with this constructor.
     */
    public MaterialPublishMatch(String matchId, String sportId) {
        this.matchId = matchId;
        this.sportId = sportId;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
