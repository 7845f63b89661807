/*
 * Holds one team's record as win, fail, draw and match count strings plus a list of
 * TournamentNmVoListDTO entries. No member has a setter, so each reads null until filled.
 */
package com.galvarel.app.match.model.dota;

import java.util.List;

public class DotaDataMatchRes {
    private String drawCount;
    private String failCount;
    private String matchCount;
    private List<TournamentNmVoListDTO> tournamentNmVoList;
    private String winCount;

    public String getDrawCount() {
        return drawCount;
    }

    public String getFailCount() {
        return failCount;
    }

    public String getMatchCount() {
        return matchCount;
    }

    public List<TournamentNmVoListDTO> getTournamentNmVoList() {
        return tournamentNmVoList;
    }

    public String getWinCount() {
        return winCount;
    }
}
