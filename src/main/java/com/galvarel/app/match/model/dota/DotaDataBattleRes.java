/*
 * Bundles the host and away DotaDataBattle lists with a DotaDataAchieve total for each side, plus
 * two more total lists for host and away. Only the total lists have setters, so they are the only
 * members that can be replaced through this class. Everything else reads null until filled.
 */
package com.galvarel.app.match.model.dota;

import java.util.List;

public class DotaDataBattleRes {
    private List<DotaDataBattle> awayBattleList;
    private DotaDataAchieve awayTotal;
    private List<DotaDataBattle> hostBattleList;
    private DotaDataAchieve hostTotal;
    private List<DotaDataBattle> totalAwayBattleList;
    private List<DotaDataBattle> totalHostBattleList;

    public List<DotaDataBattle> getAwayBattleList() {
        return awayBattleList;
    }

    public DotaDataAchieve getAwayTotal() {
        return awayTotal;
    }

    public List<DotaDataBattle> getHostBattleList() {
        return hostBattleList;
    }

    public DotaDataAchieve getHostTotal() {
        return hostTotal;
    }

    public List<DotaDataBattle> getTotalAwayBattleList() {
        return totalAwayBattleList;
    }

    public void setTotalAwayBattleList(List<DotaDataBattle> totalAwayBattleList) {
        this.totalAwayBattleList = totalAwayBattleList;
    }

    public List<DotaDataBattle> getTotalHostBattleList() {
        return totalHostBattleList;
    }

    public void setTotalHostBattleList(List<DotaDataBattle> totalHostBattleList) {
        this.totalHostBattleList = totalHostBattleList;
    }
}
