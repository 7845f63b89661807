/*
 * Read-only team record: logo, local and English names, team id, an int sport id, and win, draw
 * and lost counts.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class Teams {

    private String teamLogo;
    private String teamName;
    private String enTeamName;
    private int sportId;
    /**
     * win, draw and lost are strings, so a reader must parse them before doing arithmetic; each is
     * null when unset.
     */
    private String win;
    private String draw;
    private String lost;
    private String teamId;

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getEnTeamName() {
        return enTeamName;
    }

    public int getSportId() {
        return sportId;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLost() {
        return lost;
    }

    public String getTeamId() {
        return teamId;
    }
}
