package com.galvarel.app.base.anchor

/** The hot matches with live anchors, as the server lists them. */
class AnchorHotInfo : ArrayList<AnchorHotInfoItem>()
