/*
 * Base for an adapter row that can expand or collapse its child rows. onUpdateViews records the
 * bound position and model, and doExpandOrUnexpand later uses the model's isExpanded flag to pick
 * a direction. It first lets the subclass update its own views, then reports the position to the
 * registered listener. This code reads the flag but never changes it.
 */
package capture.ui.viewholder;

import androidx.annotation.CallSuper;

import java.util.List;

import capture.ui.ExpandableListItem;

public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem {

    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ExpandableListItem mExpandableListItem;
    private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;
    private int itemIndex = -1;

    @CallSuper
    @Override
    public void onUpdateViews(Object model, int position) {
        itemIndex = position;
        // A model that is not an ExpandableListItem updates the position but keeps the item from
        // an earlier bind.
        if (model instanceof ExpandableListItem) {
            mExpandableListItem = (ExpandableListItem) model;
        }
    }

    abstract public void onExpansionToggled(boolean expanded);

    public ExpandableListItem getExpandableListItem() {
        return mExpandableListItem;
    }


    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener parentListItemExpandCollapseListener) {
        mParentListItemExpandCollapseListener = parentListItemExpandCollapseListener;
    }

    protected void expandView() {
        // Without a listener, expanding and collapsing do nothing, not even the subclass's view
        // update.
        if (null != mParentListItemExpandCollapseListener) {

            onExpansionToggled(true);
            mParentListItemExpandCollapseListener.onParentListItemExpanded(itemIndex);
        }
    }

    protected void collapseView() {
        if (null != mParentListItemExpandCollapseListener) {
            onExpansionToggled(false);
            mParentListItemExpandCollapseListener.onParentListItemCollapsed(itemIndex);
        }
    }

    protected void doExpandOrUnexpand() {
        if (null == mExpandableListItem) {
            return;
        }

        List<?> childItems = mExpandableListItem.getChildItemList();
        // Items with a null or empty child list are never toggled.
        if (null != childItems && !childItems.isEmpty()) {
            if (getExpandableListItem().isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
        }
    }
}
