/*
 * A list entry whose getItemType returns itemType, which stays 0 because nothing here sets it.
 */
package com.galvarel.app.base.baselib.data.live.data.anchor.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AnchorFindHotData implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
