/*
 * One row of a multi-type list: getItemType from the MultiItemEntity interface tells the adapter
 * which layout to use, spanSize gives the columns the row covers, and data holds the payload.
 * basePos is set only by the four-argument constructor.
 */
package com.galvarel.app.base.baselib.data.live.data.itemdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HotMatchDataItem implements MultiItemEntity {

    /**
     * data is untyped, so its real class must match what the item type expects.
     */
    private Object data;
    private int basePos;
    private int spanSize;
    private int itemType;

    /**
     * basePos stays 0 when this constructor is used on its own.
     */
    public HotMatchDataItem(int itemType, int spanSize, Object data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    /**
     * basePos is the list position of the group's first row, used to alternate row backgrounds.
     */
    public HotMatchDataItem(int basePos, int itemType, int spanSize, Object data) {
        this(itemType, spanSize, data);
        this.basePos = basePos;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public int getBasePos() {
        return basePos;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
