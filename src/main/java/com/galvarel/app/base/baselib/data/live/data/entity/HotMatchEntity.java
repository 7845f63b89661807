/*
 * Read-only match summary with a thumbnail, both team names and a sport id.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class HotMatchEntity {

    private String thumbVid;
    private String hostTeamName;
    private String guestTeamName;
    /**
     * matchId is a long here, while other entities in this package hold match ids as Strings.
     */
    private long matchId;
    private String sportId;

    public String getThumbVid() {
        return thumbVid;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public long getMatchId() {
        return matchId;
    }

    public String getSportId() {
        return sportId;
    }
}
