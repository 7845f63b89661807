// Stand-in for BaseRecyclerViewAdapterHelper 3.x (moved to com.chad.library.adapternew.base.entity): an item that
// tells its view type.
package com.chad.library.adapternew.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
