/*
 * Holds one match's period and penalty data as raw JSON strings, with a nullable Long id and an
 * int matchId, all public and also exposed through the getters and setters that
 * MatchPeriodAndStatsEntityDao uses.
 */
package com.galvarel.app.base.baselib.entity;

public class MatchPeriodAndStatsEntity {

    /**
     * Null until a row is inserted, after which the DAO writes the assigned row id here.
     */
    public Long id;
    public int matchId;
    public String penaltyJson;
    public String periodJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getPenaltyJson() {
        return penaltyJson;
    }

    public void setPenaltyJson(String penaltyJson) {
        this.penaltyJson = penaltyJson;
    }

    public String getPeriodJson() {
        return periodJson;
    }

    public void setPeriodJson(String periodJson) {
        this.periodJson = periodJson;
    }
}
