/*
 * Wraps a player-list response: Gson fills a home list and an away list of LolPlayer entries plus
 * an integer position, all by key name. A list is null when its key is absent, and position is
 * then 0.
 */
package com.galvarel.app.match.model.lol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LolPlayerRes {
    @SerializedName("position")
    private int position;
    @SerializedName("home")
    private List<LolPlayer> home;
    @SerializedName("away")
    private List<LolPlayer> away;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<LolPlayer> getHome() {
        return home;
    }

    public void setHome(List<LolPlayer> home) {
        this.home = home;
    }

    public List<LolPlayer> getAway() {
        return away;
    }

    public void setAway(List<LolPlayer> away) {
        this.away = away;
    }

    @Override
    public String toString() {
        return "LolPlayerResV2{" +
                "home=" + home +
                ", away=" + away +
                ", position=" + position +
                '}';
    }
}
