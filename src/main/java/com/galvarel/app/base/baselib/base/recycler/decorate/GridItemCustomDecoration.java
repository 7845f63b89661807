package com.galvarel.app.base.baselib.base.recycler.decorate;

public class GridItemCustomDecoration {
}
