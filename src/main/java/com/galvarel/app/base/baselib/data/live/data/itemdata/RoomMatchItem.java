package com.galvarel.app.base.baselib.data.live.data.itemdata;

import com.galvarel.app.base.baselib.data.live.data.entity.HotMatchEntity;

public class RoomMatchItem {

    private HotMatchEntity data;
    private int spanSize;

    public HotMatchEntity getData() {
        return data;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
