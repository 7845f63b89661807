/*
 * One match inside a MaterialDetail: teams with logos and scores, league, round, status and its
 * description, time and sport id, plus two odds objects. authorOdds is a MaterialDetailAuthorOdd
 * carrying prediction fields, while matchOdds is a MaterialDetailOdd carrying win, draw, lose and
 * handicap. Every field is read-only through getters, and scores stay strings, so an empty or null
 * score reaches the caller unchanged.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialDetailMatch {
    private MaterialDetailAuthorOdd authorOdds;
    private String guestTeamLogo;
    private String guestTeamName;
    private String guestTeamScore;
    private String hostTeamLogo;
    private String hostTeamName;
    private String hostTeamScore;
    private String jcRound;
    private String leagueName;
    private String matchId;
    private MaterialDetailOdd matchOdds;
    private String matchStatus;
    private String matchStatusDesc;
    private String matchTime;
    private String sportId;

    public MaterialDetailAuthorOdd getAuthorOdds() {
        return authorOdds;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getJcRound() {
        return jcRound;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchId() {
        return matchId;
    }

    /**
     * Null when no odds object was filled, so callers check it before reading win, draw or lose.
     */
    public MaterialDetailOdd getMatchOdds() {
        return matchOdds;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchStatusDesc() {
        return matchStatusDesc;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getSportId() {
        return sportId;
    }
}
