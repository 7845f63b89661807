/*
 * A list of AnchorGroup whose remove_2 removes and returns the element at the given index.
 */
package com.galvarel.app.base.baselib.data.live.data.entity

class AnchorHomeTitle : ArrayList<AnchorGroup>() {
    fun remove_2(index: Int): AnchorGroup {
        return removeAt(index)
    }

}
