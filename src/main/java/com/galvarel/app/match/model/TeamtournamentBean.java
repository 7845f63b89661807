package com.galvarel.app.match.model;

/**
 * Tournament id and name pair, both public mutable fields.
 */
public class TeamtournamentBean {
    public int tournamentId;
    public String tournamentName;
}
