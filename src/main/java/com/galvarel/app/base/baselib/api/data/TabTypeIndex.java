package com.galvarel.app.base.baselib.api.data;

public class TabTypeIndex {

    public int originSource;
}
