package com.galvarel.app.match.model;

public class CompetitionTeamWorldRankingType {
    public String id;
    public String value;
}
