/*
 * Identifies a league entry by name, id, sport type, subtype and an e-sports flag; it implements
 * Serializable, so it can be written to Java object streams or passed where Serializable is
 * required.
 */
package com.galvarel.app.base.baselib.api.data;

import java.io.Serializable;

public class WorldCupBean implements Serializable {

    private String leagueName;
    private int leagueId;
    private int sportType;
    private boolean ESports;
    private int subType;

    public String getLeagueName() {
        return leagueName;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isESports() {
        return ESports;
    }

    public int getSubType() {
        return subType;
    }
}
