package com.galvarel.app.match.model;

/**
 * Id and display value pair, with both fields public and mutable.
 */
public class CompetitionTeamWorldRankingType {
    public int id;
    public String value;
}
