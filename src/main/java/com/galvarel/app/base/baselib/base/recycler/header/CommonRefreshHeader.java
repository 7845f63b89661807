package com.galvarel.app.base.baselib.base.recycler.header;

public class CommonRefreshHeader {
}
