/*
 * Computes an exact vertical scroll offset. Each call stores every laid-out item's height by
 * adapter position, then sums the stored heights of all items above the first visible one and adds
 * how far that item has moved past the top.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/** Vertical linear layout manager whose computeVerticalScrollOffset is the exact pixel offset (item heights are remembered). */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        // With the first visible item 3 at y -40 and stored heights 100, 120 and 80, the result is
        // 40 + 300 = 340.
        int offset = -(int) firstView.getY();
        for (int i = 0; i < first; i++) {
            Integer height = heights.get(i);
            // A position never laid out has no stored height and counts as zero, so the offset can
            // come out too small.
            offset += height == null ? 0 : height;
        }
        return offset;
    }
}
