/*
 * Pairs a list of DotaPlayer with an int position. Both have setters; position starts at 0 and
 * players starts at null.
 */
package com.galvarel.app.match.model.dota;


import java.util.List;

public class DotaPlayerRes {
    private List<DotaPlayer> players;
    private int position;

    public List<DotaPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<DotaPlayer> players) {
        this.players = players;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
