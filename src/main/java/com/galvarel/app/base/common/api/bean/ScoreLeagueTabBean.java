/*
 * One league tab: the alias text shown for it and its tournament id. tournamentId is a boxed Long,
 * so it stays null until it is set.
 */
package com.galvarel.app.base.common.api.bean;

public class ScoreLeagueTabBean {
    private String cnAlias;
    private Long tournamentId;

    public String getCnAlias() {
        return cnAlias;
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }

    public Long getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Long tournamentId) {
        this.tournamentId = tournamentId;
    }
}
