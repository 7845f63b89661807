/*
 * List row for a room's match list: an item type for the MultiItemEntity adapter, a column span,
 * and a HotMatchEntity payload, all fixed at construction.
 */
package com.galvarel.app.base.baselib.data.live.data.itemdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;

public class RoomMatchItem implements MultiItemEntity {

    private HotMatchEntity data;
    private int spanSize;
    private int itemType;

    /**
     * No setters exist, so a changed match needs a new item; data is null if null is passed.
     */
    public RoomMatchItem(int itemType, int spanSize, HotMatchEntity data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public HotMatchEntity getData() {
        return data;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
