/*
 * A tab's select name paired with a season id array string, both read through getters.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibTeamTabSelect {

    private String selectName;
    private String seasonIdArray;

    public String getSelectName() {
        return selectName;
    }

    public String getSeasonIdArray() {
        return seasonIdArray;
    }
}
