/*
 * Standings payload holding promotion entries plus pvpLineList, nested lists of untyped Objects
 * that callers must cast element by element; pvpList is the only field that can be replaced
 * through a setter.
 */
package com.galvarel.app.match.model;

import java.util.List;

public class MatchIntegralData {
    private List<List<Object>> pvpLineList;
    private List<MatchIntegralPromotion> pvpList;

    public List<List<Object>> getPvpLineList() {
        return pvpLineList;
    }

    public List<MatchIntegralPromotion> getPvpList() {
        return pvpList;
    }

    public void setPvpList(List<MatchIntegralPromotion> pvpList) {
        this.pvpList = pvpList;
    }
}
