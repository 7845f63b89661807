package com.galvarel.app.base.baselib.data.live.data.itemdata;

public class HotMatchDataItem {

    private Object data;
    private int basePos;
    private int spanSize;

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
