/*
 * Holds the filter's leagues as parsed data: tournamentList, hotTournamentList and one list per
 * letter from A to Z. The field names match the JSON keys, so renaming a field stops it from being
 * filled. MatchCountryResponse wraps the same type for the country filter. There are no setters,
 * and a list the data leaves out stays null, so readers must handle null as well as empty lists.
 */
package com.galvarel.app.base.score.data;

import java.util.List;

/** The leagues of the match filter: hot ones, all, and grouped by initial letter (JSON keys "A" to "Z"). */
public class MatchEventFilterResponse {
    /**
     * The full list and the hot list may hold the same league, since nothing here keeps them
     * apart.
     */
    private List<MatchFilterDataLeagueBean> tournamentList;
    private List<MatchFilterDataLeagueBean> hotTournamentList;
    /**
     * Letter fields are single capitals, and getA to getZ return them as stored. Picking a group
     * by letter means calling the matching getter, because there is no lookup by character.
     */
    private List<MatchFilterDataLeagueBean> A;
    private List<MatchFilterDataLeagueBean> B;
    private List<MatchFilterDataLeagueBean> C;
    private List<MatchFilterDataLeagueBean> D;
    private List<MatchFilterDataLeagueBean> E;
    private List<MatchFilterDataLeagueBean> F;
    private List<MatchFilterDataLeagueBean> G;
    private List<MatchFilterDataLeagueBean> H;
    private List<MatchFilterDataLeagueBean> I;
    private List<MatchFilterDataLeagueBean> J;
    private List<MatchFilterDataLeagueBean> K;
    private List<MatchFilterDataLeagueBean> L;
    private List<MatchFilterDataLeagueBean> M;
    private List<MatchFilterDataLeagueBean> N;
    private List<MatchFilterDataLeagueBean> O;
    private List<MatchFilterDataLeagueBean> P;
    private List<MatchFilterDataLeagueBean> Q;
    private List<MatchFilterDataLeagueBean> R;
    private List<MatchFilterDataLeagueBean> S;
    private List<MatchFilterDataLeagueBean> T;
    private List<MatchFilterDataLeagueBean> U;
    private List<MatchFilterDataLeagueBean> V;
    private List<MatchFilterDataLeagueBean> W;
    private List<MatchFilterDataLeagueBean> X;
    private List<MatchFilterDataLeagueBean> Y;
    private List<MatchFilterDataLeagueBean> Z;

    /**
     * Getters hand back the stored lists themselves, so changes a caller makes to a returned list
     * change this response as well.
     */
    public List<MatchFilterDataLeagueBean> getTournamentList() { return tournamentList; }
    public List<MatchFilterDataLeagueBean> getHotTournamentList() { return hotTournamentList; }
    public List<MatchFilterDataLeagueBean> getA() { return A; }
    public List<MatchFilterDataLeagueBean> getB() { return B; }
    public List<MatchFilterDataLeagueBean> getC() { return C; }
    public List<MatchFilterDataLeagueBean> getD() { return D; }
    public List<MatchFilterDataLeagueBean> getE() { return E; }
    public List<MatchFilterDataLeagueBean> getF() { return F; }
    public List<MatchFilterDataLeagueBean> getG() { return G; }
    public List<MatchFilterDataLeagueBean> getH() { return H; }
    public List<MatchFilterDataLeagueBean> getI() { return I; }
    public List<MatchFilterDataLeagueBean> getJ() { return J; }
    public List<MatchFilterDataLeagueBean> getK() { return K; }
    public List<MatchFilterDataLeagueBean> getL() { return L; }
    public List<MatchFilterDataLeagueBean> getM() { return M; }
    public List<MatchFilterDataLeagueBean> getN() { return N; }
    public List<MatchFilterDataLeagueBean> getO() { return O; }
    public List<MatchFilterDataLeagueBean> getP() { return P; }
    public List<MatchFilterDataLeagueBean> getQ() { return Q; }
    public List<MatchFilterDataLeagueBean> getR() { return R; }
    public List<MatchFilterDataLeagueBean> getS() { return S; }
    public List<MatchFilterDataLeagueBean> getT() { return T; }
    public List<MatchFilterDataLeagueBean> getU() { return U; }
    public List<MatchFilterDataLeagueBean> getV() { return V; }
    public List<MatchFilterDataLeagueBean> getW() { return W; }
    public List<MatchFilterDataLeagueBean> getX() { return X; }
    public List<MatchFilterDataLeagueBean> getY() { return Y; }
    public List<MatchFilterDataLeagueBean> getZ() { return Z; }
}
