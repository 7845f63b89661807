// Stand-in for BaseRecyclerViewAdapterHelper 3.x (moved to com.chad.library.adapternew.base.entity.node): a node
// of the tree shown by a BaseNodeAdapter.
package com.chad.library.adapternew.base.entity.node;

import java.util.List;

public abstract class BaseNode {

    /**
     * The children, or null for a leaf.
     */
    public abstract List<BaseNode> getChildNode();
}
