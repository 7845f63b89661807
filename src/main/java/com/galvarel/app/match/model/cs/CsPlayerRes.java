/*
 * Pairs an away list and a host list of CsPlayer. Neither list has a setter, so each reads null
 * unless filled outside these methods.
 */
package com.galvarel.app.match.model.cs;

import java.util.List;

public class CsPlayerRes {
    private List<CsPlayer> awayPlayers;
    private List<CsPlayer> hostPlayers;

    public List<CsPlayer> getAwayPlayers() {
        return awayPlayers;
    }

    public List<CsPlayer> getHostPlayers() {
        return hostPlayers;
    }
}
