/*
 * Holds parsed totals. Every field is a string, so whoever displays or compares counts and rates
 * must parse them. Only isSameLeague has a setter, which lets code change it after parsing; the
 * rest can be filled only by reflection-based parsing.
 */
package com.galvarel.app.base.score.data;

/** Totals of matches that had the same odds: win/draw/lose counts and rates. */
public class IndexHistoryTotal {
    private String draw;
    private String drawRate;
    private String isSameLeague;
    private String lose;
    private String loseRate;
    private String value0;
    private String value1;
    private String valuex;
    private String win;
    private String winRate;

    public String getDraw() { return draw; }
    public String getDrawRate() { return drawRate; }
    public String getIsSameLeague() { return isSameLeague; }
    public void setIsSameLeague(String isSameLeague) { this.isSameLeague = isSameLeague; }
    public String getLose() { return lose; }
    public String getLoseRate() { return loseRate; }
    public String getValue0() { return value0; }
    public String getValue1() { return value1; }
    public String getValuex() { return valuex; }
    public String getWin() { return win; }
    public String getWinRate() { return winRate; }
}
