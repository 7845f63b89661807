package com.galvarel.app.base.common.widget.swiperecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed at one side of a row, in order from the row's edge outwards.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : menuItems) width += item.getWidth();
        return width;
    }
}
