/*
 * Gives each side, host and away, a name, a logo and a DotaDataMatchRes total that holds its win,
 * fail, draw and match counts and tournament entries. Nothing has a setter, so each reads null
 * until filled.
 */
package com.galvarel.app.match.model.dota;

public class DotaRecentMatchRes {
    private String awayLogo;
    private DotaDataMatchRes awayMatchTotal;
    private String awayName;
    private String hostLogo;
    private DotaDataMatchRes hostMatchTotal;
    private String hostName;

    public String getAwayLogo() {
        return awayLogo;
    }

    public DotaDataMatchRes getAwayMatchTotal() {
        return awayMatchTotal;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public DotaDataMatchRes getHostMatchTotal() {
        return hostMatchTotal;
    }

    public String getHostName() {
        return hostName;
    }
}
