package com.galvarel.app.base.anchor

/** An anchor shown by avatar and name (online anchors, the anchors of a hot match). */
data class Anchor(
    var anchorId: Long? = null,
    var nickName: String? = null,
    var nickname: String? = null,
    var headImageUrl: String? = null,
    var liveAvatar: String? = null
)
