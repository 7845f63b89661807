package com.galvarel.app.match.model.cs;

import java.util.List;

/**
 * One team's CS player stats: team id and name, per-player rows, a totalList of rows and team
 * battle totals. totalList is the only settable field, so callers can swap in a rebuilt list while
 * players and battleTotalVO stay as received.
 */
public class CsOutsPlayerRes {
    private BattleTotalVO battleTotalVO;
    private List<CsOutsPlayer> players;
    private String teamId;
    private String teamName;
    private List<CsOutsPlayer> totalList;

    public BattleTotalVO getBattleTotalVO() {
        return battleTotalVO;
    }

    public List<CsOutsPlayer> getPlayers() {
        return players;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public List<CsOutsPlayer> getTotalList() {
        return totalList;
    }

    public void setTotalList(List<CsOutsPlayer> totalList) {
        this.totalList = totalList;
    }
}
