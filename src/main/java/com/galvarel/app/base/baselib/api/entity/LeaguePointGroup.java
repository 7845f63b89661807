/*
 * Groups league tables: cupAll holds the LeagueCup groups, and host, guest and all hold
 * LeaguePoint lines, alongside the tournament name and logo.
 */
package com.galvarel.app.base.baselib.api.entity;

import java.util.List;

public class LeaguePointGroup {

    private List<LeagueCup> cupAll;
    private String tournamentCnName;
    private String tournamentLogoUrl;
    /**
     * host, guest and all are independent lists, and any of them stays null if never filled.
     */
    private List<LeaguePoint> host;
    private List<LeaguePoint> guest;
    private List<LeaguePoint> all;

    public List<LeagueCup> getCupAll() {
        return cupAll;
    }

    public String getTournamentCnName() {
        return tournamentCnName;
    }

    public String getTournamentLogoUrl() {
        return tournamentLogoUrl;
    }

    public List<LeaguePoint> getHost() {
        return host;
    }

    public List<LeaguePoint> getGuest() {
        return guest;
    }

    public List<LeaguePoint> getAll() {
        return all;
    }
}
