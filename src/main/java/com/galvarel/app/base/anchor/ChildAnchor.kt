/*
 * Holds a title flag and an optional, mutable list of Anchor items.
 */
package com.galvarel.app.base.anchor

data class ChildAnchor(
    var isTitle: Boolean = false,
    var anchorList: MutableList<Anchor>? = arrayListOf()
)
