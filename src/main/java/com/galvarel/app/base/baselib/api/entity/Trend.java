/*
 * Holds six counts as strings: win, lost and draw totals for the groups named asia and dx. There
 * are getters only and no setters, so a field that is never filled stays null.
 */
package com.galvarel.app.base.baselib.api.entity;

public class Trend {

    private String asiaAllWin;
    private String asiaAllLost;
    private String asiaAllDraw;
    private String dxAllWin;
    private String dxAllLost;
    private String dxAllDraw;

    public String getAsiaAllWin() {
        return asiaAllWin;
    }

    public String getAsiaAllLost() {
        return asiaAllLost;
    }

    public String getAsiaAllDraw() {
        return asiaAllDraw;
    }

    public String getDxAllWin() {
        return dxAllWin;
    }

    public String getDxAllLost() {
        return dxAllLost;
    }

    public String getDxAllDraw() {
        return dxAllDraw;
    }
}
