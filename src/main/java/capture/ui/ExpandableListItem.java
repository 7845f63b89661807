package capture.ui;

import java.util.List;

/**
 * A list model that has child items and can be shown expanded or collapsed.
 */
public interface ExpandableListItem {

    boolean isExpanded();

    List<?> getChildItemList();
}
