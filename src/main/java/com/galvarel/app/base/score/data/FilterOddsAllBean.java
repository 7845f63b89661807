/*
 * Gson-mapped pair of odds-filter option lists, one per JSON key ("dxRate" and "asiaRate"). Either
 * getter returns null when its key was absent.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterOddsAllBean {

    @SerializedName("dxRate")
    private List<FilterOddsBean> dxRate;
    @SerializedName("asiaRate")
    private List<FilterOddsBean> asiaRate;

    public List<FilterOddsBean> getDxRate() {
        return dxRate;
    }

    public void setDxRate(List<FilterOddsBean> dxRate) {
        this.dxRate = dxRate;
    }

    public List<FilterOddsBean> getAsiaRate() {
        return asiaRate;
    }

    public void setAsiaRate(List<FilterOddsBean> asiaRate) {
        this.asiaRate = asiaRate;
    }
}
