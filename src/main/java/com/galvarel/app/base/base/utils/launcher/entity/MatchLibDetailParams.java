/*
 * Carries the sport type, league id and season id for the match-library detail screen, and is
 * Serializable so ActivityLauncher can pass it as an ARouter extra. tabIndex has no JSON key and
 * is not set by the constructor, so it stays 0 until setTabIndex is called. The id getters return
 * their fields through DefaultV.stringV rather than raw.
 */
package com.galvarel.app.base.base.utils.launcher.entity;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.io.Serializable;

public class MatchLibDetailParams implements Serializable {
    //运动类型
    @SerializedName("sportType")
    private int sportType;

    @SerializedName("leagueId")
    private String leagueId;

    @SerializedName("seasonId")
    private String seasonId;

    private int tabIndex;

    public MatchLibDetailParams(int sportType, String leagueId, String seasonId) {
        this.sportType = sportType;
        this.leagueId = leagueId;
        this.seasonId = seasonId;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getSportType() {
        return sportType;
    }

    public String getSeasonId() {
        return DefaultV.stringV(seasonId);
    }

    public String getLeagueId() {
        return DefaultV.stringV(leagueId);
    }
}
