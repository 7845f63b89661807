/*
 * Lists what a detail web page exposes: its scroll range and content height, scrolling by a delta,
 * flinging, a scrollability check, scroll-bar callbacks, its WebView, and a link to a
 * DetailScrollView.
 */
package com.galvarel.app.news.information.widget;

import android.webkit.WebView;

import com.galvarel.app.news.information.widget.listener.OnScrollBarShowListener;

public interface IDetailWebView {
    int customComputeVerticalScrollRange();

    int customGetContentHeight();

    void customScrollBy(int dy);

    boolean canScrollVertically(int direction);

    void startFling(int velocityY);

    void setOnScrollBarShowListener(OnScrollBarShowListener onScrollBarShowListener);

    WebView getView();

    void setScrollView(DetailScrollView detailScrollView);
}
