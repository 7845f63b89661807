/*
 * Wraps the list of seasons; it stays null until filled.
 */
package com.galvarel.app.base.baselib.api.data;

import java.util.List;

public class MatchLibSeasonResponse {

    private List<MatchLibSeason> seasons;

    public List<MatchLibSeason> getSeasons() {
        return seasons;
    }
}
