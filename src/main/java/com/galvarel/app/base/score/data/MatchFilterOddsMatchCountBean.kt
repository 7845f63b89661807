/*
 * Carries an odds value, its match ids and a match count, convertible into a league filter entry.
 */
package com.galvarel.app.base.score.data

data class MatchFilterOddsMatchCountBean(
    val ovalue: String,
    val matchIds: String,
    val matchCount: Int
) {
    /**
     * Fills the remaining constructor fields with false, 0, empty strings and a fresh list, so the
     * result carries only these three values.
     */
    fun convertOddsMatchCount(): MatchFilterDataLeagueBean {
        return MatchFilterDataLeagueBean(
            ovalue,
            matchIds,
            matchCount,
            false,
            false,
            0,
            "",
            "",
            "",
            "",
            ArrayList(),
            ""
        )
    }
}
