/*
 * Lists the calls a detail list exposes: it links to a DetailScrollView, scrolls by a pixel delta,
 * starts a fling, reports whether it can scroll, and reports when its scroll bar shows.
 */
package com.galvarel.app.news.information.widget;

import com.galvarel.app.news.information.widget.listener.OnScrollBarShowListener;

public interface IDetailListView {
    void customScrollBy(int dy);

    boolean startFling(final int velocity);

    boolean canScrollVertically(int direction);

    void setOnScrollBarShowListener(OnScrollBarShowListener onScrollBarShowListener);

    void setScrollView(DetailScrollView detailScrollView);
}
