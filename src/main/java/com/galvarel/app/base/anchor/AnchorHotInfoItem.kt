package com.galvarel.app.base.anchor

/**
 * A hot match with its live anchors. childAnchors holds the rows the expandable list shows under
 * the match (title rows and rows of anchors, see [ChildAnchor]).
 */
data class AnchorHotInfoItem(
    var anchorList: MutableList<Anchor>? = null,
    var currentAnchor: Anchor? = null,
    var guestTeamId: Long? = null,
    var guestTeamLogo: String? = null,
    var guestTeamName: String? = null,
    var guestTeamScore: Long? = null,
    var hostTeamId: Long? = null,
    var hostTeamLogo: String? = null,
    var hostTeamName: String? = null,
    var hostTeamScore: Long? = null,
    var matchId: Long? = null,
    var leagueLogo: String? = null,
    var leagueName: String? = null,
    var hasHot: Boolean = false,
    var userIsAppointment: Boolean? = null,
    var countIndex: Long = 0,
    var childAnchors: MutableList<ChildAnchor> = mutableListOf()
)
