/*
 * Pairs a title with a mutable list of league filter entries.
 */
package com.galvarel.app.base.score.data

data class MatchFilterDataTitleListBean(
    var title: String,
    var resultList: MutableList<MatchFilterDataLeagueBean>
)
