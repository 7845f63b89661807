/*
 * Holds one text-live commentary line for a match, with a divider flag.
 */
package com.galvarel.app.base.score.data

data class MatchTextLiveBean(
    val phraseId: Int,
    val matchId: Int,
    val team: Int,
    val time: String,
    val cnText: String,
    var round: String,
    var isTopDivider: Boolean = false
)
