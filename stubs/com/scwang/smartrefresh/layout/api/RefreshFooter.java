// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api): the view shown below the content while
// pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /**
     * Loading has ended; returns how long (ms) to keep showing the footer.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /**
     * Shows (true) or clears the "no more data" state; returns whether the footer shows it.
     */
    boolean setNoMoreData(boolean noMoreData);
}
