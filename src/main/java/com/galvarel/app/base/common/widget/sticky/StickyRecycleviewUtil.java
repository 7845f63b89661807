package com.galvarel.app.base.common.widget.sticky;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;

public class StickyRecycleviewUtil {

    /**
     * Gives the list its layout manager and a sticky group header of the given height.
     */
    public static PowerfulStickyDecoration initStickRy(RecyclerView recyclerView, int groupHeight,
                                                       RecyclerView.LayoutManager layoutManager, PowerGroupListener listener) {
        recyclerView.setLayoutManager(layoutManager);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(listener)
                .setGroupHeight(groupHeight)
                .setCacheEnable(false)
                .build();
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }
}
