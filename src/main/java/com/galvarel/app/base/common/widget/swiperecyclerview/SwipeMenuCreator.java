package com.galvarel.app.base.common.widget.swiperecyclerview;

/**
 * Fills the left and right swipe menus of the row at the given adapter position.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
