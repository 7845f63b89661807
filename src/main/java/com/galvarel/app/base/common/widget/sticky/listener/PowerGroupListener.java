package com.galvarel.app.base.common.widget.sticky.listener;

import android.view.View;

/**
 * Supplies the group of each adapter position and the view drawn as that group's header.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
