/*
 * Bundles the host and away lists of CsDataBattle with a CsDataAchieve total for each side, plus
 * two further total lists for host and away. Only the two total lists have setters, so they can be
 * replaced through this class. The plain battle lists and the totals are read-only here and read
 * null until filled.
 */
package com.galvarel.app.match.model.dota;

import java.util.List;

public class CsDataBattleRes {
    private List<CsDataBattle> awayBattleList;
    private CsDataAchieve awayTotal;
    private List<CsDataBattle> hostBattleList;
    private CsDataAchieve hostTotal;
    private List<CsDataBattle> totalAwayBattleList;
    private List<CsDataBattle> totalHostBattleList;

    public List<CsDataBattle> getAwayBattleList() {
        return awayBattleList;
    }

    public CsDataAchieve getAwayTotal() {
        return awayTotal;
    }

    public List<CsDataBattle> getHostBattleList() {
        return hostBattleList;
    }

    public CsDataAchieve getHostTotal() {
        return hostTotal;
    }

    public List<CsDataBattle> getTotalAwayBattleList() {
        return totalAwayBattleList;
    }

    public void setTotalAwayBattleList(List<CsDataBattle> totalAwayBattleList) {
        this.totalAwayBattleList = totalAwayBattleList;
    }

    public List<CsDataBattle> getTotalHostBattleList() {
        return totalHostBattleList;
    }

    public void setTotalHostBattleList(List<CsDataBattle> totalHostBattleList) {
        this.totalHostBattleList = totalHostBattleList;
    }
}
