package com.galvarel.app.base.baselib.api.data;

import android.text.SpannableStringBuilder;

public class MatchSearch {

    private String cnName;
    private SpannableStringBuilder tintName;
    private String sportId;
    private String tournamentId;
    private String seasonId;

    public String getCnName() {
        return cnName;
    }

    public SpannableStringBuilder getTintName() {
        return tintName;
    }

    public void setTintName(SpannableStringBuilder tintName) {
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
