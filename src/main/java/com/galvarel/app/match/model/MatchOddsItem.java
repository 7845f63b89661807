package com.galvarel.app.match.model;

/**
 * One company's odds for a battle, holding company id and name, home and away values, and integer
 * AOddsUp fields for each side. Each value and each AOddsUp field has a twin whose name ends in 0,
 * kept side by side with the unsuffixed one. Only the four AOddsUp fields have setters, so they
 * are the only fields callers can change; the odds values stay read-only doubles and the id is a
 * string while battleId is an int.
 */
public class MatchOddsItem {
    private int awayTeamAOddsUp;
    private int awayTeamAOddsUp0;
    private double awayValue;
    private double awayValue0;
    private int battleId;
    private String companyId;
    private String companyName;
    private int homeTeamAOddsUp;
    private int homeTeamAOddsUp0;
    private double homeValue;
    private double homeValue0;
    private String id;

    public int getAwayTeamAOddsUp() {
        return awayTeamAOddsUp;
    }

    public void setAwayTeamAOddsUp(int awayTeamAOddsUp) {
        this.awayTeamAOddsUp = awayTeamAOddsUp;
    }

    public int getAwayTeamAOddsUp0() {
        return awayTeamAOddsUp0;
    }

    public void setAwayTeamAOddsUp0(int awayTeamAOddsUp0) {
        this.awayTeamAOddsUp0 = awayTeamAOddsUp0;
    }

    public double getAwayValue() {
        return awayValue;
    }

    public double getAwayValue0() {
        return awayValue0;
    }

    public int getBattleId() {
        return battleId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getHomeTeamAOddsUp() {
        return homeTeamAOddsUp;
    }

    public void setHomeTeamAOddsUp(int homeTeamAOddsUp) {
        this.homeTeamAOddsUp = homeTeamAOddsUp;
    }

    public int getHomeTeamAOddsUp0() {
        return homeTeamAOddsUp0;
    }

    public void setHomeTeamAOddsUp0(int homeTeamAOddsUp0) {
        this.homeTeamAOddsUp0 = homeTeamAOddsUp0;
    }

    public double getHomeValue() {
        return homeValue;
    }

    public double getHomeValue0() {
        return homeValue0;
    }

    public String getId() {
        return id;
    }
}
