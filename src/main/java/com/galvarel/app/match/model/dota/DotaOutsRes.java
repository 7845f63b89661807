/*
 * Groups one team's camp, team id, win flag and list of DotaOutsPlayer. With no setters, camp
 * reads 0, win reads false and the rest read null until filled.
 */
package com.galvarel.app.match.model.dota;

import java.util.List;

public class DotaOutsRes {
    private int camp;
    private List<DotaOutsPlayer> mobaBattlePlayers;
    private String teamId;
    private boolean win;

    public int getCamp() {
        return camp;
    }

    public List<DotaOutsPlayer> getMobaBattlePlayers() {
        return mobaBattlePlayers;
    }

    public String getTeamId() {
        return teamId;
    }

    public boolean isWin() {
        return win;
    }
}
