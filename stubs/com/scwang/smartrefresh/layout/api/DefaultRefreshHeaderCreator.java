// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api): builds the header of layouts given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
