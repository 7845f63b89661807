/*
 * One match entry of a publish request, filled field by field through setters and never read back
 * by methods of its own. It combines match details such as teams, league, labels, status, time and
 * ids with the play type, handicap and a MaterialPublishReqMatchOdd, plus odds and a prediction
 * and a second pair under the both prefix.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialPublishReqMatch {
    /**
     * Handicap exists both here and inside matchOdd; the two setters are independent, so a caller
     * sets each one to keep them in step.
     */
    private String handicap;
    private MaterialPublishReqMatchOdd matchOdd;
    private String matchTime;
    /**
     * playType likewise exists here and in MaterialPublishReqMatchOdd and is set separately.
     */
    private String playType;

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public void setMatchOdd(MaterialPublishReqMatchOdd matchOdd) {
        this.matchOdd = matchOdd;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    private String odds;

    public void setOdds(String odds) {
        this.odds = odds;
    }

    private String bothOdds;

    public void setBothOdds(String bothOdds) {
        this.bothOdds = bothOdds;
    }

    private String guestTeamName;

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    private String hostTeamName;

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    private String labels;

    public void setLabels(String labels) {
        this.labels = labels;
    }

    private String leagueId;

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    private String leagueName;

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    private String matchId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    private String matchStatus;

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    private String sportId;

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    private String predictionResult;

    public void setPredictionResult(String predictionResult) {
        this.predictionResult = predictionResult;
    }

    private String bothPredictionResult;

    public void setBothPredictionResult(String bothPredictionResult) {
        this.bothPredictionResult = bothPredictionResult;
    }
}
