package com.galvarel.app.base.common.widget.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view shown at a side of a {@link HorizontalRefreshLayout} while the list is pulled past that side.
 */
public interface RefreshHeader {
    View getView(ViewGroup parent);

    void onStart(int direction, View refreshHeader);

    void onDragging(float distance, float percent, View refreshHeader);

    void onReadyToRelease(View refreshHeader);

    void onRefreshing(View refreshHeader);
}
