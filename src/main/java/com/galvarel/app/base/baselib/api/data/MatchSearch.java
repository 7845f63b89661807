/*
 * Holds one search hit: a plain name, ids for sport, tournament and season, and a separate display
 * name.
 */
package com.galvarel.app.base.baselib.api.data;


public class MatchSearch {

    private String cnName;
    /**
     * A CharSequence rather than a String, so styled text such as a Spannable fits; it is the only
     * settable field.
     */
    private CharSequence tintName;
    private String sportId;
    private String tournamentId;
    private String seasonId;

    public String getCnName() {
        return cnName;
    }

    public CharSequence getTintName() {
        return tintName;
    }

    public void setTintName(CharSequence tintName) {
        this.tintName = tintName;
    }

    public String getSportId() {
        return sportId;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public String getSeasonId() {
        return seasonId;
    }
}
