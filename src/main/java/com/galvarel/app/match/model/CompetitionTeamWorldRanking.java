package com.galvarel.app.match.model;

/**
 * Public-field row of a team's world ranking, with score and rank change kept as strings.
 */
public class CompetitionTeamWorldRanking {
    public int changeType;
    public String countryLogo;
    public String rankChange;
    public String score;
    public int teamId;
    public String teamLogo;
    public String teamName;
}
