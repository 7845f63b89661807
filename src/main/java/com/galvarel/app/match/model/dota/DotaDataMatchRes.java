package com.galvarel.app.match.model.dota;

public class DotaDataMatchRes {
    private String drawCount;
    private String failCount;
    private String matchCount;
    private String tournamentNmVoList;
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

    public String getTournamentNmVoList() {
        return tournamentNmVoList;
    }

    public String getWinCount() {
        return winCount;
    }
}
